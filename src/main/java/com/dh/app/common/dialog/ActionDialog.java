/*
 * Shows a message with a positive button and an optional negative one. Each show method first
 * displays the dialog, then stores the message and listeners and binds them to the views.
 * Listeners passed in are wrapped to play the click sound before running, and a button without a
 * listener plays the sound and dismisses. Whether back presses and outside touches cancel it is
 * fixed at construction.
 */
package com.dh.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;

public class ActionDialog extends Dialog {
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private String message;
    private boolean showNegative;
    /**
     * False unless the two-argument constructor sets it, and applied once in onCreate.
     */
    private boolean cancelable;

    public ActionDialog(Context context) {
        super(context);
        this.cancelable = false;
    }

    public ActionDialog(Context context, boolean cancelable) {
        super(context);
        this.cancelable = cancelable;
    }

    /**
     * The negative listener is always cleared here, so a visible negative button only dismisses.
     */
    public void showWithOptionalNegative(String msg, View.OnClickListener positiveListener, boolean showNegative) {
        // super.show comes first because the layout is set in onCreate, which the first show runs,
        // and bindViews needs those views.
        super.show();

        this.positiveListener = wrapListener(positiveListener);
        this.negativeListener = null;
        this.message = msg;
        this.showNegative = showNegative;

        bindViews();
    }

    public void showWithBothButtons(String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        super.show();

        this.positiveListener = wrapListener(positiveListener);
        this.negativeListener = wrapListener(negativeListener);
        this.message = message;
        this.showNegative = true;

        bindViews();
    }

    /**
     * Returns null for a null listener so wrapNullAsDismiss can put a dismiss action in its place.
     * A wrapped listener does not dismiss, so the dialog stays open unless the caller's listener
     * closes it.
     */
    private View.OnClickListener wrapListener(View.OnClickListener listenerToWrap) {
        return listenerToWrap != null ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                listenerToWrap.onClick(view);
            }
        } : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageManager.applySavedLanguage(getContext());

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_generic);

        getWindow().setBackgroundDrawableResource(R.color.colorTransparent);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
    }

    private void bindViews() {
        ImageButton ibNegative = (ImageButton) findViewById(R.id.ib_negative);
        ImageButton ibPositive = (ImageButton) findViewById(R.id.ib_positive);

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(message);

        // Hiding the negative button leaves its old click listener in place, but it cannot be
        // tapped while gone.
        if (showNegative) {
            ibNegative.setVisibility(View.VISIBLE);
            ibNegative.setOnClickListener(wrapNullAsDismiss(negativeListener));
        } else {
            ibNegative.setVisibility(View.GONE);
        }

        ibPositive.setOnClickListener(wrapNullAsDismiss(positiveListener));
    }

    /**
     * A non-null listener here is already wrapped with the sound, so each button plays it once.
     */
    private View.OnClickListener wrapNullAsDismiss(View.OnClickListener listenerToWrap) {
        return listenerToWrap == null ?
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                        ActionDialog.this.dismiss();
                    }
                } :
                listenerToWrap;
    }
}
