/*
 * Minimal RecyclerView view holder that passes the item view to the base class and keeps no fields
 * or bindings of its own.
 */
package com.dh.app.scene.main.lobby.roulette;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RouletteLobbyViewHolder extends RecyclerView.ViewHolder {

    public RouletteLobbyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
