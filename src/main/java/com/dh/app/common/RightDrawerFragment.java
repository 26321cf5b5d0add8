/*
 * Builds the right drawer's menu: a list of MoreMenuItem entries, each with an icon and a label,
 * shown in a ListView and reported to the host listener on tap. bindViews creates the adapter from
 * buildMenuItems, which picks entries from the user's permissions and from whether a login pattern
 * exists. updateMenuItems rebuilds that list later, while refreshData only redraws the current one
 * and does nothing until bindViews has run.
 */
package com.dh.app.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseInteractionFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GamePermission;
import com.dh.app.sa.R;

import java.util.ArrayList;

/**
 * navigation fragment, connect with right drawer
 */
public class RightDrawerFragment extends BaseInteractionFragment<RightDrawerFragment.MenuItemListener> {
    public static RightDrawerFragment newInstance() {
        RightDrawerFragment fragment = new RightDrawerFragment();
        return fragment;
    }

    public interface MenuItemListener extends BaseInteractionFragment.BaseInteractionListener {
        void onMenuItemClick(MoreMenuItem item);
    }

    /**
     * Each entry pairs a drawable with a string resource; declaration order is not the menu order,
     * which buildMenuItems sets.
     */
    public enum MoreMenuItem {

        BET_LOG(R.drawable.ic_bet_log, R.string.menu_bet_log),
        MEMBER_REPORT(R.drawable.ic_member_report, R.string.menu_report),
        CHANGE_PASSWORD(R.drawable.ic_change_password, R.string.menu_change_password),
        GAME_RULES(R.drawable.ic_game_rules, R.string.leftmenu_game_rules),
        SETTING(R.drawable.ic_setting, R.string.menu_setting),
        FEEDBACK(R.drawable.ic_feedback, R.string.leftmenu_feedback),
        SET_GESTURE(R.drawable.ic_gesture, R.string.leftmenu_set_gesture),
        /**
         * Shares SET_GESTURE's icon; buildMenuItems adds at most one of the two.
         */
        RESET_GESTURE(R.drawable.ic_gesture, R.string.leftmenu_reset_gesture),
        LOGOUT(R.drawable.ic_logout, R.string.menu_logout);

        private int mIconId;
        private int mLabelId;

        MoreMenuItem(int iconId, int labelId) {
            mIconId = iconId;
            mLabelId = labelId;
        }

        public int getIconId() {
            return mIconId;
        }

        public int getLabelId() {
            return mLabelId;
        }
    }

    /**
     * Kept in each row's tag so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        public ImageView icon = null;
        public TextView label = null;
    }

    private class MoreMenuAdapter extends BaseAdapter {
        private ArrayList<MoreMenuItem> items = null;

        public MoreMenuAdapter(ArrayList<MoreMenuItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so the ListView never asks for a view.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids move when setItems changes the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflates only when the ListView has no recycled row to reuse; attachToRoot false
            // leaves adding the row to the ListView.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_right_drawer, parent, false);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            // A freshly inflated row has no tag yet, so its views are looked up once and cached
            // here.
            if (holder == null) {
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.label = (TextView) view.findViewById(R.id.tv_label);
                view.setTag(holder);
            }
            MoreMenuItem item = items.get(position);
            if (item != null) {
                holder.icon.setImageResource(item.getIconId());
                holder.label.setText(item.getLabelId());
            }
            return view;
        }

        public void setItems(ArrayList<MoreMenuItem> items) {
            this.items = items;
            // Makes the ListView query getCount and getView again for the new list.
            this.notifyDataSetChanged();
        }
    }

    private MoreMenuAdapter adapter = null;

    ListView menuList;

    @Override
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindViews(View view) {
        this.adapter = new MoreMenuAdapter(buildMenuItems());
        this.menuList = (ListView) view.findViewById(R.id.lv_more);
        this.menuList.setAdapter(this.adapter);
        this.menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener != null) {
                    listener.onMenuItemClick((MoreMenuItem) adapter.getItem(position));
                }
            }
        });
        TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
        // The version label is a fixed string and is not read from the installed package.
        tvVersion.setText("v1.2.3");
    }

    /**
     * Rebuilds the list so permission or gesture changes show up. Does nothing before bindViews
     * has created the adapter.
     */
    public void updateMenuItems() {
        if (adapter != null) {
            adapter.setItems(buildMenuItems());
        }
    }

    /**
     * Order is bet log, member report, change password (only with the ChangePassword permission),
     * rules, settings and feedback. With PatternLogin comes reset gesture if a pattern exists or
     * set gesture if not, and logout is always last. Example: both permissions plus a saved
     * pattern give 8 entries, and neither permission gives 6.
     */
    private ArrayList<MoreMenuItem> buildMenuItems() {
        ArrayList<MoreMenuItem> items = new ArrayList<MoreMenuItem>();
        items.add(MoreMenuItem.BET_LOG);
        items.add(MoreMenuItem.MEMBER_REPORT);
        if (GameCore.getInstance().hasPermission(GamePermission.ChangePassword)) {
            items.add(MoreMenuItem.CHANGE_PASSWORD);
        }
        items.add(MoreMenuItem.GAME_RULES);
        items.add(MoreMenuItem.SETTING);
        items.add(MoreMenuItem.FEEDBACK);
        if (GameCore.getInstance().hasPermission(GamePermission.PatternLogin)) {
            if (GameCore.getInstance().getLobbySession().isPatternExisted()) {
                items.add(MoreMenuItem.RESET_GESTURE);
            } else {
                items.add(MoreMenuItem.SET_GESTURE);
            }
        }
        items.add(MoreMenuItem.LOGOUT);
        return items;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_right_drawer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
