/*
 * Plain RecyclerView holder for a fantan row that only keeps the item view and binds no data.
 */
package com.dh.app.common.switchtable.fantan;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FantanTableViewHolder extends RecyclerView.ViewHolder {

    public FantanTableViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
