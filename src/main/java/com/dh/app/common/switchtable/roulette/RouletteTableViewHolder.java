/*
 * Empty view holder for roulette rows in the table-switch list; it binds no data and only keeps
 * the item view.
 */
package com.dh.app.common.switchtable.roulette;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RouletteTableViewHolder extends RecyclerView.ViewHolder {

    public RouletteTableViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
