/*
 * Keeps nothing beyond what RecyclerView.ViewHolder stores, because the constructor only passes
 * the given item view up to the base class.
 */
package com.dh.app.scene.main.lobby.squeezebaccarat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SqueezeBaccaratLobbyViewHolder extends RecyclerView.ViewHolder {

    public SqueezeBaccaratLobbyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
