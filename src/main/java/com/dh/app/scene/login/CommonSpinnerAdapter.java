/*
 * Generic string spinner adapter. Display and dropdown views are both inflated once, cached with
 * their holder in the view tag, and refilled with the string at each position. The closed display
 * view is also stretched to the spinner's current width.
 */
package com.dh.app.scene.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dh.app.R;

import java.util.ArrayList;

public class CommonSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

	/**
	 * Held by reference; getCount fails if it is null.
	 */
	private ArrayList<String> _strArray;

	public CommonSpinnerAdapter(ArrayList<String> strArray) {
		_strArray = strArray;
	}

	@Override
	public int getCount() {
		return _strArray.size();
	}

	@Override
	public Object getItem(int position) {
		return _strArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		DropdownViewHolder dvh;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_dropdown, parent, false);
		}
		// A holder is built only for a newly inflated view; reused views already carry one.
		dvh = (DropdownViewHolder) view.getTag();
		if (dvh == null) {
			dvh = new DropdownViewHolder();
			dvh.textView = (TextView) view.findViewById(R.id.tv_display);


			view.setTag(dvh);
		}
		if (_strArray != null) {
			dvh.textView.setText(_strArray.get(position));
		}

		return view;


	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DisplayViewHolder dvh;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_display, parent, false);
		}

		dvh = (DisplayViewHolder) view.getTag();
		if (dvh == null) {
			dvh = new DisplayViewHolder();
			dvh.root = (LinearLayout) view.findViewById(R.id.ll_root);
			dvh.textView = (TextView) view.findViewById(R.id.tv_lang);

			view.setTag(dvh);
		}

		if (_strArray != null) {
			dvh.textView.setText(_strArray.get(position));
		}

		// Runs on every bind, so the display row follows the parent's current width; a parent not
		// yet laid out reports 0.
		dvh.root.getLayoutParams().width = parent.getWidth();


		return view;
	}

	private class DropdownViewHolder {
		private TextView textView;
	}

	private class DisplayViewHolder {
		private LinearLayout root;
		private TextView textView;
		private ImageView imageView;
	}


}
