/*
 * Backs a saved-account spinner. The closed spinner shows the selected name, using a tagged view
 * holder on a reused view. The dropdown inflates one of two row layouts for each position.
 * Ordinary account rows get a remove icon, whose click passes the row position to a
 * RemoveAccountAction. The final entry is drawn as an add row with no remove control.
 */
package com.dh.app.scene.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dh.app.R;
import com.dh.app.scene.login.pattern.RemoveAccountAction;

import java.util.ArrayList;

public class AccountSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

	/**
	 * The list is held by reference, not copied, so the caller's changes show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<String> _strArray = new ArrayList<>();

	/**
	 * May be null, in which case remove clicks do nothing.
	 */
	private RemoveAccountAction removeAccountAction = null;

	public AccountSpinnerAdapter(ArrayList<String> strArray, RemoveAccountAction removeAccountAction) {
		_strArray = strArray;

		this.removeAccountAction = removeAccountAction;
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
	public View getDropDownView(final int position, View view, ViewGroup parent) {
		View mMyView;

		// the last entry is the "add account" row
		if (position == _strArray.size()-1) {
			// The passed-in view is ignored and a fresh row is inflated on every call, because the
			// two row layouts differ.
			mMyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_add_spinner_dropdown, parent, false);
			AddDropdownViewHolder dvh = new AddDropdownViewHolder();
			dvh.textView = (TextView) mMyView.findViewById(R.id.tv_name);
			dvh.textView.setText(_strArray.get(position));
		} else {
			mMyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_spinner_dropdown, parent, false);
			DropdownViewHolder dvh = new DropdownViewHolder();
			dvh.textView = (TextView) mMyView.findViewById(R.id.tv_name);
			dvh.ivRemove = (ImageView) mMyView.findViewById(R.id.iv_arrow);
			// The position is captured in the listener, so a callback reports the index as it was
			// when this row was built.
			dvh.ivRemove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (removeAccountAction != null) {
						removeAccountAction.removeAccount(position);
					}
				}
			});


			if (_strArray != null) {
				dvh.textView.setText(_strArray.get(position));
			}
		}

		return mMyView;


	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DisplayViewHolder dvh;

		// Views are reused only for the closed display, which always uses a single layout.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_spinner_display, parent, false);
		}

		// The holder is cached in the view tag, so findViewById runs once for each inflated view.
		dvh = (DisplayViewHolder) view.getTag();
		if (dvh == null) {
			dvh = new DisplayViewHolder();
			dvh.tvName = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(dvh);
		}

		if (_strArray != null) {
			dvh.tvName.setText(_strArray.get(position));
		}

		return view;
	}

	private class DropdownViewHolder {
		private TextView textView;

		private ImageView ivRemove;
	}

	private class AddDropdownViewHolder {
		private TextView textView;
	}

	private class DisplayViewHolder {
		private TextView tvName;
	}


}
