/*
 * Bare RecyclerView holder for a fantan lobby row; it only keeps the item view and binds nothing.
 */
package com.dh.app.scene.main.lobby.fantan;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FantanLobbyViewHolder extends RecyclerView.ViewHolder {
    public FantanLobbyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
