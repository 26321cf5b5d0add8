package com.dh.app.scene.login;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.sa.R;

public class LoginTutorialFragment extends BaseSupportFragment {
	private int pageIndex = 0;
	
	private AppCompatTextView stepText;
	private AppCompatTextView contentText;
	private AppCompatImageView imageView;
	
	/**
	 * The index travels in the arguments bundle, so the fragment keeps its page when Android
	 * re-creates it. initData reads it back under the same key.
	 */
	public static LoginTutorialFragment newInstance(int pageIndex) {
		LoginTutorialFragment fragment = new LoginTutorialFragment();
		Bundle args = new Bundle();
		args.putInt("pageIndex", pageIndex);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void refreshData() {
		this.updatePage();
	}
	
	@Override
	protected void initData(Bundle arguments) {
		if (arguments != null) {
			// If the key is missing, the first page is shown.
			this.pageIndex = arguments.getInt("pageIndex", 0);
		}
	}
	
	private void updatePage() {
		// The views are bound only in bindViews. A refresh that arrives earlier does nothing, and
		// bindViews calls this method again.
		if (imageView == null || stepText == null || contentText == null) {
			return;
		}
		
		// Only indices 0 and 1 have content. Any other index leaves the views as the layout
		// defines them.
		if (pageIndex == 0) {
			imageView.setImageResource(R.drawable.tutorial_step1);
			stepText.setText(getResources().getString(R.string.tutorial_step_1));
			contentText.setText(getResources().getString(R.string.tutorial_step_1_content));
			
		} else if (pageIndex == 1) {
			imageView.setImageResource(R.drawable.tutorial_step2);
			stepText.setText(getResources().getString(R.string.tutorial_step_2));
			contentText.setText(getResources().getString(R.string.tutorial_step_2_content));
		}
	}
	
	@Override
	protected void bindViews(View view) {
		this.stepText = view.findViewById(R.id.tv_step);
		this.contentText = view.findViewById(R.id.tv_content);
		this.contentText.setMovementMethod(new ScrollingMovementMethod());
		this.imageView = view.findViewById(R.id.iv_tutorial);
		
		this.updatePage();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_login_tutorial;
	}
}
