/*
 * Holds the views of one saved-account row so binding does not look them up each time.
 */
package com.dh.app.scene.login.pattern;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.app.R;

public class PatternLockAccountItemVH extends RecyclerView.ViewHolder {

    /**
     * Shows the account name set by the adapter.
     */
    public TextView tvName;
    public ImageView ivRemove;
    public RelativeLayout rlRoot;

    public PatternLockAccountItemVH(@NonNull View itemView) {
        super(itemView);

        // bind view
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        // The iv_arrow view acts as the row's remove button.
        ivRemove = (ImageView) itemView.findViewById(R.id.iv_arrow);
        rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
    }

}
