/*
 * Wraps one row view for a RecyclerView list; it just holds the view, with no binding or state.
 */
package com.dh.app.scene.main.lobby.smallroad;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SmallRoadHolder extends RecyclerView.ViewHolder {

    public SmallRoadHolder(View itemView) {
        super(itemView);
    }
}
