/*
 * A list row holder that only wraps the given item view, adding no state.
 */
package com.dh.app.common.switchtable.dice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DiceHolder extends RecyclerView.ViewHolder {
    public DiceHolder(View itemView) {
        super(itemView);
    }
}
