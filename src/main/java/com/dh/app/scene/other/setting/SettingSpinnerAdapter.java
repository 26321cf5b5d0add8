/*
 * Spinner adapter over a list of strings. The closed spinner uses item_setting_spinner with an
 * optional tinted icon; the dropdown uses item_spinner_dropdown. Each row caches its views in a
 * holder stored in the view's tag, so recycled views skip the lookups. The list can be swapped
 * with setItems.
 */
package com.dh.app.scene.other.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dh.app.sa.R;

import java.util.ArrayList;

public class SettingSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Does not notify by itself; callers follow it with notifyDataSetChanged.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    private ArrayList<String> items;
    private boolean showIcon;

    public SettingSpinnerAdapter(ArrayList<String> items, boolean showIcon) {
        this.items = items;
        this.showIcon = showIcon;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, although the view methods check for null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no recycled view is passed in; the holder is built once and
        // stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_dropdown, parent, false);
        }
        DropdownViewHolder holder = (DropdownViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new DropdownViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_display);
            convertView.setTag(holder);
        }

        if (items != null) {
            holder.textView.setText(items.get(position));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_spinner, parent, false);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_img);
            // The white tint is applied only on first inflation; recycled views keep it.
            iv.setColorFilter(parent.getContext().getResources().getColor(R.color.colorWhite));
        }

        // Visibility is set on every call, because a recycled view carries its previous state.
        if (!showIcon) {
            convertView.findViewById(R.id.iv_img).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.iv_img).setVisibility(View.VISIBLE);
        }

        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ItemViewHolder();
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        }

        if (items != null) {
            holder.textView.setText(items.get(position));
        }

        // Matches each row's width to the spinner's current width.
        holder.rootLayout.getLayoutParams().width = parent.getWidth();

        return convertView;
    }

    private class ItemViewHolder {
        private LinearLayout rootLayout;
        private TextView textView;
    }

    private class DropdownViewHolder {
        private TextView textView;
    }

}
