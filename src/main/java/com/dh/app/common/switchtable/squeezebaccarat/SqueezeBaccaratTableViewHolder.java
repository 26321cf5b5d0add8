/*
 * Empty view holder for squeeze baccarat rows in the table-switch list; it binds no data and only
 * keeps the item view.
 */
package com.dh.app.common.switchtable.squeezebaccarat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SqueezeBaccaratTableViewHolder extends RecyclerView.ViewHolder {

    public SqueezeBaccaratTableViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
