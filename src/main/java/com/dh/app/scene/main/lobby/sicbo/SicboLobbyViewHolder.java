/*
 * Bare RecyclerView view holder that only forwards its item view to the superclass constructor and
 * holds no state.
 */
package com.dh.app.scene.main.lobby.sicbo;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SicboLobbyViewHolder extends RecyclerView.ViewHolder {

    public SicboLobbyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
