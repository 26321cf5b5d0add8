/*
 * A bare list row holder that binds no data and keeps no state of its own.
 */
package com.dh.app.common.switchtable.basic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlaceholderHolder extends RecyclerView.ViewHolder {
    public PlaceholderHolder(View itemView) {
        super(itemView);
    }
}
