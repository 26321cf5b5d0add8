package com.lannenix.player.core.fragment;

import android.content.Context;
import android.os.Bundle;

import com.lannenix.player.core.PlayerConfig;
import com.lannenix.player.core.PlayerListener;

public abstract class BaseVideoPlayerFragment extends BaseMediaFragment {
    protected PlayerListener listener = null;
    protected PlayerConfig playerConfig = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host activity implements PlayerListener.
        // Otherwise it stays null, so every use must check for null.
        if (context instanceof PlayerListener) listener = (PlayerListener) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the base class has bound the views, so initPlayer can use them.
        initPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared when the view goes away, not on detach. Callbacks that arrive
        // later are dropped by the null checks.
        listener = null;
    }

    protected abstract void initPlayer();
}
