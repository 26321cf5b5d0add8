/*
 * Wraps one row view for a RecyclerView list; it only keeps the view and adds no binding or state
 * of its own.
 */
package com.dh.app.scene.main.lobby.beadplate;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BeadPlateHolder extends RecyclerView.ViewHolder {

    public BeadPlateHolder(View itemView) {
        super(itemView);
    }
}
