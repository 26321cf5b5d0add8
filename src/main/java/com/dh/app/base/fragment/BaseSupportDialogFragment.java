/*
 * A base dialog fragment that inflates getLayoutId() without attaching it to the container. The
 * inflated root is handed to bindViews once the activity is created, and initData runs in onCreate
 * when arguments exist. onResumeHook and onPauseHook run after the matching super calls, and each
 * lifecycle step is logged under the class name.
 */
package com.dh.app.base.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.app.util.Logger;

public abstract class BaseSupportDialogFragment extends AppCompatDialogFragment {
    protected abstract int getLayoutId();

    protected String getLogTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onCreate()");
        super.onCreate(savedInstanceState);
        // initData is skipped when getArguments() returns null, so a subclass may never receive it.
        if (getArguments() != null) {
            initData(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onCreateView()");
        // attachToRoot is false, so the container only supplies layout parameters; the fragment
        // framework attaches the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        Logger.logInfo(getLogTag(), "onActivityCreated()");
        super.onActivityCreated(savedInstance);
        // Fails fast before bindViews if getView() is null, which the message ties to a layout that
        // could not be inflated.
        if (getView() == null) {
            throw new RuntimeException("Null value detected!! Maybe your fragment cannot inflate the layout resource as View");
        }
        bindViews(getView());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        Logger.logInfo(getLogTag(), "onStart()");
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.logInfo(getLogTag(), "onResume()");
        super.onResume();
        // Runs after super.onResume, so subclasses see a fully resumed fragment.
        onResumeHook();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.logInfo(getLogTag(), "onSaveInstanceState()");
        super.onSaveInstanceState(outState);
    }

    protected void onResumeHook() {

    }

    @Override
    public void onPause() {
        Logger.logInfo(getLogTag(), "onPause()");
        super.onPause();
        onPauseHook();
    }

    protected void onPauseHook() {

    }

    @Override
    public void onStop() {
        Logger.logInfo(getLogTag(), "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.logInfo(getLogTag(), "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(getLogTag(), "onDestroyView()");
        super.onDestroy();
    }

    /**
     * Receives the same root view that onCreateView inflated, once per onActivityCreated.
     */
    protected abstract void bindViews(View view);

    /**
     * Gets the non-null arguments bundle before any view exists, so it must not touch views.
     */
    protected abstract void initData(Bundle arguments);
}
