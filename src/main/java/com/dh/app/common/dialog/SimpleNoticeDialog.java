/*
 * One-button notice dialog built on the same layout as NoticeDialog, with the negative and neutral
 * buttons always hidden. Each of the four show methods displays the dialog first, then resets
 * title, listener and positive background so nothing carries over from an earlier call, sets the
 * button's caps style and binds. Without a listener the positive button just dismisses; with one,
 * the dialog stays open unless the listener closes it. It is never cancelable, since no
 * constructor changes cancelable.
 */
package com.dh.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.app.sa.R;

public class SimpleNoticeDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    private String title;
    private String message;
    private String positiveText;
    /**
     * Reset to this drawable by every show method except showTitledWithListener.
     */
    private int positiveBackgroundRes = R.drawable.bg_btn_light_dark_green;
    private View.OnClickListener listener;
    private boolean cancelable = false;

    public SimpleNoticeDialog(Context context) {
        super(context);
    }

    /**
     * An empty title hides the title view, and a null listener makes the button dismiss.
     */
    public void showMessage(String message, String positiveText) {
        super.show();

        this.title = "";
        this.message = message;
        this.positiveText = positiveText;
        this.listener = null;
        this.positiveBackgroundRes = R.drawable.bg_btn_light_dark_green;


        // positiveButton is set in onCreate, which the super.show above runs on first show, so
        // this check passes after it.
        if (positiveButton != null) {
            this.positiveButton.setAllCaps(true);
        }
        bindViews();
    }

    /**
     * title must not be null, since bindViews calls isEmpty on it.
     */
    public void showTitled(String title, String message, String positiveText) {
        super.show();

        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.listener = null;
        this.positiveBackgroundRes = R.drawable.bg_btn_light_dark_green;

        if (positiveButton != null) {
            this.positiveButton.setAllCaps(true);
        }

        bindViews();
    }

    /**
     * The listener replaces the dismiss action, so it must dismiss the dialog itself if needed.
     */
    public void showWithListener(String message, String positiveText,
                                 View.OnClickListener listener) {
        super.show();

        this.title = "";
        this.message = message;
        this.positiveText = positiveText;
        this.listener = listener;
        this.positiveBackgroundRes = R.drawable.bg_btn_light_dark_green;

        if (positiveButton != null) {
            this.positiveButton.setAllCaps(true);
        }

        bindViews();
    }

    /**
     * Only variant that takes a custom background and turns all caps off.
     */
    public void showTitledWithListener(String title, String message, String positiveText,
                                       int backgroundRes, View.OnClickListener listener) {
        super.show();

        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.listener = listener;
        this.positiveBackgroundRes = backgroundRes;

        if (positiveButton != null) {
            this.positiveButton.setAllCaps(false);
        }

        bindViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice);

        getWindow().setBackgroundDrawableResource(R.color.colorTransparent);

        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

        titleView = (TextView)findViewById(R.id.tv_title);
        messageView = (TextView)findViewById(R.id.tv_message);
        positiveButton = (Button)findViewById(R.id.btn_positive);
        negativeButton = (Button)findViewById(R.id.btn_negative);
        neutralButton = (Button)findViewById(R.id.btn_neutral);

        messageView.setMovementMethod(new ScrollingMovementMethod());
    }

    private void bindViews() {
        if (title.isEmpty()) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        messageView.setText(message);
        positiveButton.setText(positiveText);
        positiveButton.setBackgroundResource(positiveBackgroundRes);

        // Hidden on every bind so only the positive button shows.
        negativeButton.setVisibility(View.GONE);
        neutralButton.setVisibility(View.GONE);

        positiveButton.setOnClickListener(wrapListener(listener));
    }

    /**
     * Null becomes a dismiss-only listener, with no click sound.
     */
    private View.OnClickListener wrapListener(View.OnClickListener listener) {
        return listener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleNoticeDialog.this.dismiss();
            }
        } : listener;
    }
}
