package com.dh.app.base.fragment;

import android.content.Context;

/**
 * Base fragment that talks back to its hosting activity through a listener: the activity
 * implements the subclass's listener interface and is taken as {@link #listener} on attach.
 */
public abstract class BaseInteractionFragment<T extends BaseInteractionFragment.BaseInteractionListener>
        extends BaseSupportFragment {

    public interface BaseInteractionListener {
    }

    protected T listener;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (T) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
