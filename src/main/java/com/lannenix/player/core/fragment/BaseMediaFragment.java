/*
 * Template for media fragments: onCreate passes a non-null arguments Bundle to readArguments,
 * onCreateView inflates getLayoutId without attaching it to the container, and onActivityCreated
 * gives the inflated root to bindViews, so arguments are read before any view is bound.
 */
package com.lannenix.player.core.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMediaFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Failing here means bindViews never receives a null root view.
        if (getView() == null) throw new RuntimeException("Null value detected!! "
                + "Maybe your fragment cannot inflate the layout resource as View");
        bindViews(getView());
    }

    protected abstract void readArguments(Bundle args);

    protected abstract int getLayoutId();

    protected abstract void bindViews(View parent);
}
