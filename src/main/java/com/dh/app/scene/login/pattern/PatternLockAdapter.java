/*
 * Adapts the shared items list into rows through one bindItem overload per row type: a saved
 * account, whose arrow requests removal and whose body selects it, and the add row. Each click
 * passes the bind-time position and the item to the AccountActionListener, and the activity uses
 * that position as an index into the same list.
 */
package com.dh.app.scene.login.pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;

import com.dh.app.base.recyclerview.BaseRecyclerAdapter;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.sa.R;

import java.util.ArrayList;

/**
 * Binds saved-account rows and the trailing "add" row. Clicks are ignored unless isClickAllowed()
 * is true and a listener is set.
 */
public class PatternLockAdapter extends BaseRecyclerAdapter {
    /**
     * Receives all row actions; while it is null, clicks do nothing.
     */
    protected AccountActionListener listener = null;

    public PatternLockAdapter(Context context, ArrayList<SuperModel> items, AccountActionListener accountListener) {
        super(context, items);
        this.listener = accountListener;
    }

    /**
     * The listeners capture the position from this bind, which stays current because the activity
     * calls notifyDataSetChanged after each change.
     */
    @Override
    protected void bindItem(final int position, final PatternLockAccountItem item, AccountViewHolder holder) {
        super.bindItem(position, item, holder);
        holder.nameText.setText(item.getAccountName());

        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickAllowed() && listener != null) {
                    listener.onAccountRemove(position, item);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickAllowed() && listener != null) {
                    listener.onAccountSelected(position, item);
                }
            }
        });
    }

    @Override
    protected void bindItem(int position, PatternLockAccountAddItem item, AddViewHolder holder) {
        super.bindItem(position, item, holder);
        // mutate() gives this drawable its own state, so the gold tint does not carry over to
        // other uses of the same resource.
        Drawable staticDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.account_add)).mutate();
        DrawableCompat.setTint(staticDrawable, ContextCompat.getColor(context, R.color.colorDeepGold));
        holder.addIcon.setImageDrawable(staticDrawable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickAllowed() && listener != null) {
                    listener.onAddAccount();
                }
            }
        });
    }
}
