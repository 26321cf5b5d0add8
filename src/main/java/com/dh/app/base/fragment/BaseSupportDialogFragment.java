package com.dh.app.base.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.app.util.Logger;

/**
 * Base dialog fragment that logs lifecycle callbacks and leaves layout, argument handling and view
 * binding to subclasses.
 */
public abstract class BaseSupportDialogFragment extends AppCompatDialogFragment {
    protected abstract int getLayoutId();

    protected String getLogTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onCreate()");
        super.a(savedInstanceState);
        // initData is skipped when m() returns null, so a subclass may never receive it.
        if (m() != null) {
            initData(m());
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onCreateView()");
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void e(Bundle savedInstance) {
        Logger.logInfo(getLogTag(), "onActivityCreated()");
        super.e(savedInstance);
        // Fails fast before bindViews if z() is null, which the message ties to a layout that
        // could not be inflated.
        if (z() == null) {
            throw new RuntimeException("Null value detected!! Maybe your fragment cannot inflate the layout resource as View");
        }
        bindViews(z());
    }

    @Override
    public void k(Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onViewStateRestored()");
        super.k(savedInstanceState);
    }

    @Override
    public void j() {
        Logger.logInfo(getLogTag(), "onStart()");
        super.j();
    }

    @Override
    public void A() {
        Logger.logInfo(getLogTag(), "onResume()");
        super.A();
        // Both hooks run after the superclass call, on resume and on pause.
        onResumeHook();
    }

    @Override
    public void b(Bundle outState) {
        Logger.logInfo(getLogTag(), "onSaveInstanceState()");
        super.b(outState);
    }

    protected void onResumeHook() {

    }

    @Override
    public void c() {
        Logger.logInfo(getLogTag(), "onPause()");
        super.c();
        onPauseHook();
    }

    protected void onPauseHook() {

    }

    @Override
    public void d() {
        Logger.logInfo(getLogTag(), "onStop()");
        super.d();
    }

    @Override
    public void k() {
        Logger.logInfo(getLogTag(), "onDestroyView()");
        super.k();
    }

    @Override
    public void a() {
        Logger.logInfo(getLogTag(), "onDestroyView()");
        super.a();
    }

    protected abstract void bindViews(View view);

    protected abstract void initData(Bundle arguments);
}
