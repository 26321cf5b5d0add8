package com.dh.app.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.app.util.AnalyticsTracker;
import com.dh.app.util.Logger;

/**
 * Base fragment with the same lifecycle logging as BaseSupportDialogFragment, plus a data refresh
 * and screen tracking on every resume.
 */
public abstract class BaseSupportFragment extends Fragment {
    protected abstract int getLayoutId();

    protected String getLogTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onCreate()");
        super.a(savedInstanceState);
        // initData runs only when m() is non-null.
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
        // Fails fast before bindViews if z() is null, so subclasses never bind against a missing
        // view.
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
        // Order on resume: subclass hook, then refreshData, then the screen name from getPageName
        // is reported.
        onResumeHook();
        refreshData();
        AnalyticsTracker.setCurrentScreen(q(), getPageName());
    }

    /**
     * Override to report a different screen name; the default comes from AnalyticsTracker.
     */
    protected String getPageName() {
        return AnalyticsTracker.getScreenName(this);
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
        Logger.logInfo(getLogTag(), "onDestroy()");
        super.a();
    }

    protected abstract void bindViews(View view);

    protected abstract void initData(Bundle arguments);

    public abstract void refreshData();
}
