/*
 * A base support fragment that inflates getLayoutId(), passes the arguments to initData in
 * onCreate, and passes the inflated root to bindViews in onActivityCreated. Each resume runs
 * onResumeHook, then refreshData, then reports getPageName() as the current analytics screen. Each
 * lifecycle step is logged under the simple class name.
 */
package com.dh.app.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.app.util.AnalyticsTracker;
import com.dh.app.util.Logger;

public abstract class BaseSupportFragment extends Fragment {
    protected abstract int getLayoutId();

    protected String getLogTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onCreate()");
        super.onCreate(savedInstanceState);
        // initData runs only when getArguments() is non-null.
        if (getArguments() != null) {
            initData(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onCreateView()");
        // The root is inflated without attaching it; the container is used only for layout
        // parameters.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        Logger.logInfo(getLogTag(), "onActivityCreated()");
        super.onActivityCreated(savedInstance);
        // Fails fast before bindViews if getView() is null, so subclasses never bind against a missing
        // view.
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
        // This order matters: the hook runs before refreshData, and the screen is reported last on
        // every resume, not just the first.
        onResumeHook();
        refreshData();
        AnalyticsTracker.setCurrentScreen2(getActivity(), getPageName());
    }

    /**
     * Subclasses can override this to report a name other than the one AnalyticsTracker derives
     * from the fragment.
     */
    protected String getPageName() {
        return AnalyticsTracker.getScreenName(this);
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
        // The hook runs after super.onPause, the mirror of onResumeHook.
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
        Logger.logInfo(getLogTag(), "onDestroy()");
        super.onDestroy();
    }

    protected abstract void bindViews(View view);

    /**
     * Called only when arguments are present, and before views are bound.
     */
    protected abstract void initData(Bundle arguments);

    /**
     * Called on every onResume after onResumeHook, so it runs again each time the fragment returns
     * to the foreground.
     */
    public abstract void refreshData();
}
