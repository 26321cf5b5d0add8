/*
 * A list row holder with nothing beyond the wrapped item view.
 */
package com.dh.app.common.switchtable.entry;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EntryHolder extends RecyclerView.ViewHolder {
    public EntryHolder(View itemView) {
        super(itemView);
    }
}
