/*
 * Holds the single icon view of the account list's add row, which the adapter tints and makes
 * clickable.
 */
package com.dh.app.scene.login.pattern;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dh.app.sa.R;

public class AddViewHolder extends RecyclerView.ViewHolder {
    public ImageView addIcon;

    public AddViewHolder(View itemView) {
        super(itemView);
        this.addIcon = itemView.findViewById(R.id.iv_add);
    }
}
