/*
 * Binds account rows and an add row for the pattern-lock login list, on top of
 * SuperRecyclerViewAdapter's per-type process hooks. Each click is first passed through
 * isValidSingleClickAction. It is then forwarded to a PatternLockAccountAdapterAction: remove or
 * select for account rows, and scan-to-add for the add row.
 */
package com.dh.app.scene.login.pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;

import com.dh.app.R;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.base.recyclerview.SuperRecyclerViewAdapter;

import java.util.ArrayList;

public class PatternLockAccountAdapter extends SuperRecyclerViewAdapter {

    /**
     * Stays null with the two-argument constructor, in which case every click is consumed without
     * any callback.
     */
    protected PatternLockAccountAdapterAction patternLockAccountAdapterAction = null;

    public PatternLockAccountAdapter(Context context, ArrayList<SuperModel> datas) {
        super(context, datas);
    }

    public PatternLockAccountAdapter(Context context, ArrayList<SuperModel> datas, PatternLockAccountAdapterAction patternLockAccountAdapterAction) {
        super(context, datas);

        this.patternLockAccountAdapterAction = patternLockAccountAdapterAction;
    }

    @Override
    protected void processPatternLockAccountItem(final int index, final PatternLockAccountItem _item, PatternLockAccountItemVH vh) {
        // The base binding runs first, so the handlers set below replace any it installs.
        super.processPatternLockAccountItem(index, _item, vh);

        vh.tvName.setText(_item.getAccountName());
        vh.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that fail the single-click check are dropped, keeping one tap from
                // triggering the action more than once.
                if (!isValidSingleClickAction()) {
                    return;
                }

                if (patternLockAccountAdapterAction != null) {
                    // The bind-time index and item are passed back, so the receiver can find what
                    // to remove.
                    patternLockAccountAdapterAction.removeAccountAction(index, _item);
                }
            }
        });
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isValidSingleClickAction()) {
                    return;
                }

                if (patternLockAccountAdapterAction != null) {
                    patternLockAccountAdapterAction.selectAccountAction(index, _item);
                }
            }
        });
    }

    @Override
    protected void processPatternLockAccountAddItem(int index, PatternLockAccountAddItem _item, PatternLockAccountAddItemVH vh) {
        super.processPatternLockAccountAddItem(index, _item, vh);

        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.account_add);
        // mutate() gives this drawable its own state, so the gold tint does not change other users
        // of the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.colorDeepGold));
        vh.ivAdd.setImageDrawable(drawable);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isValidSingleClickAction()) {
                    return;
                }

                if (patternLockAccountAdapterAction != null) {
                    // The add row reports no index or item, only that adding was requested.
                    patternLockAccountAdapterAction.scanToAddActionAction();
                }
            }
        });
    }

}
