/*
 * Wraps one row view for a RecyclerView list; it stores the view and adds no data binding or
 * state.
 */
package com.dh.app.scene.main.lobby.blank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlaceholderHolder extends RecyclerView.ViewHolder {

    public PlaceholderHolder(View itemView) {
        super(itemView);
    }
}
