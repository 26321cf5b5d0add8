/*
 * Holds the add icon of the add-account row so the adapter can tint it.
 */
package com.dh.app.scene.login.pattern;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dh.app.R;

public class PatternLockAccountAddItemVH extends RecyclerView.ViewHolder {

    /**
     * Looked up once in the constructor from the iv_add id.
     */
    public ImageView ivAdd;

    public PatternLockAccountAddItemVH(@NonNull View itemView) {
        super(itemView);

        // bind view
        ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
    }

}
