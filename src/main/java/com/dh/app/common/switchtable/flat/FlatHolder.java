/*
 * A minimal list row holder; it stores only the item view it receives.
 */
package com.dh.app.common.switchtable.flat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FlatHolder extends RecyclerView.ViewHolder {
    public FlatHolder(View itemView) {
        super(itemView);
    }
}
