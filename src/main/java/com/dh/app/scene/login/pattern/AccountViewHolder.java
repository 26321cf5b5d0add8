/*
 * Holds the views of one saved-account row, looked up once when the holder is created so that
 * rebinding does not search the layout again; the adapter sets the name and wires the arrow and
 * row clicks.
 */
package com.dh.app.scene.login.pattern;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.sa.R;

public class AccountViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView arrowIcon;
    public RelativeLayout rootLayout;

    public AccountViewHolder(View itemView) {
        super(itemView);
        this.nameText = itemView.findViewById(R.id.tv_name);
        this.arrowIcon = itemView.findViewById(R.id.iv_arrow);
        this.rootLayout = itemView.findViewById(R.id.rl_root);
    }
}
