/*
 * Wraps one row view for a RecyclerView list, keeping the view with no binding or state.
 */
package com.dh.app.scene.main.lobby.bigeye;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BigEyeHolder extends RecyclerView.ViewHolder {

    public BigEyeHolder(View itemView) {
        super(itemView);
    }
}
