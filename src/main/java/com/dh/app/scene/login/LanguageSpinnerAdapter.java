/*
 * Supplies the language spinner from a list of display strings, using one layout for the closed
 * spinner (getView) and another for the open list (getDropDownView). Each kind of view caches a
 * holder in its tag, so child lookups run once per inflated view, and a position doubles as the
 * item id.
 */
package com.dh.app.scene.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dh.app.sa.R;

import java.util.ArrayList;

public class LanguageSpinnerAdapter extends BaseAdapter implements
        SpinnerAdapter {
    private class DisplayViewHolder {
        private LinearLayout rootLayout;
        private TextView langText;
    }

    private class DropDownViewHolder {
        private TextView textView;
    }

    private ArrayList<String> items;

    public LanguageSpinnerAdapter(ArrayList<String> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();    // total number of elements in the list
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);    // single item in the list
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;

        // Recycled views are reused as given; a fresh one is inflated only when none is passed.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_spinner_dropdown, parent, false);
        }

        holder = (DropDownViewHolder) convertView.getTag();
        // A view without a holder gets one built and stored as its tag, so later binds skip
        // findViewById.
        if (holder == null) {
            holder = new DropDownViewHolder();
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
        DisplayViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_spinner_display, parent, false);
        }

        holder = (DisplayViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new DisplayViewHolder();
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);
            holder.langText = (TextView) convertView.findViewById(R.id.tv_lang);
            convertView.setTag(holder);
        }

        if (items != null) {
            holder.langText.setText(items.get(position));
        }

        // Sets the root's width to the spinner's current width on every bind, so the selected row
        // spans the spinner.
        holder.rootLayout.getLayoutParams().width = parent.getWidth();
        return convertView;
    }

    @Override
    public long getItemId(int index) {
        // Ids are positions, matching the order of the strings passed to the constructor.
        return index;   // to keep track of item within the array
    }
}
