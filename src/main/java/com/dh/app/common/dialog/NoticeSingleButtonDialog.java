/*
 * Shows an optional title, a scrollable message and one labelled button, using the same notice
 * layout as the two-button dialog with its other two buttons hidden. Each show overload first
 * calls the base show so that onCreate has inflated and cached the views. It then sets the
 * button's text, listener, background and caps, and calls updateDataSet. Overloads without a
 * listener store null, so the button then only dismisses; a supplied listener must dismiss the
 * dialog itself if it should close.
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

import com.dh.app.R;

/**
 * 문구를 전달받아 같은 스타일로 여러 종류의 화면에 표시하기 위한 버튼이 1개인 다이얼로그
 *
 */
public class NoticeSingleButtonDialog extends Dialog {
    private TextView mTxtTitle;
    private TextView mTxtContent;
    private Button mBtnPositive;
    private Button mBtnNegative;
    private Button mBtnNeutral;
    /**타이틀이 미입력되면 표시하지 않는다.*/
    private String mTitle;
    private String mMessage;
    private String mPositiveText;
    private View.OnClickListener mCallbackPositive;
    private int buttonBackgroundDrawable = R.drawable.bg_btn_light_dark_green;
    /**
     * Read only in onCreate, which runs once per instance, so only the constructor can set it.
     */
    private boolean mCancelable = false;

    public NoticeSingleButtonDialog(Context context) {
        super(context);
    }

    public NoticeSingleButtonDialog(Context context, boolean cancelable) {
        super(context);
        mCancelable = cancelable;
    }

    public void show(String message, String buttonText) {
        super.show();
        mTitle = "";
        this.mMessage = message;
        this.mPositiveText = buttonText;
        mCallbackPositive = null;
        // Reset in each overload so that a custom drawable from the five-argument show does not
        // carry into a later plain call.
        buttonBackgroundDrawable = R.drawable.bg_btn_light_dark_green;
        // Caps are a property of the Button itself and persist, so each overload sets them again;
        // the custom-drawable overload turns them off.
        if (mBtnPositive != null) {
            mBtnPositive.setAllCaps(true);
        }
        updateDataSet();
    }

    public void show(String title, String message, String buttonText) {
        super.show();
        mTitle = title;
        this.mMessage = message;
        this.mPositiveText = buttonText;
        mCallbackPositive = null;
        buttonBackgroundDrawable = R.drawable.bg_btn_light_dark_green;
        if (mBtnPositive != null) {
            mBtnPositive.setAllCaps(true);
        }
        updateDataSet();
    }

    public void show(String message, String buttonText, View.OnClickListener callbackPositive) {
        super.show();
        mTitle = "";
        this.mMessage = message;
        this.mPositiveText = buttonText;
        this.mCallbackPositive = callbackPositive;
        buttonBackgroundDrawable = R.drawable.bg_btn_light_dark_green;
        if (mBtnPositive != null) {
            mBtnPositive.setAllCaps(true);
        }
        updateDataSet();
    }

    public void show(String title, String message, String buttonText, View.OnClickListener callbackPositive) {
        super.show();
        mTitle = title;
        this.mMessage = message;
        this.mPositiveText = buttonText;
        this.mCallbackPositive = callbackPositive;
        buttonBackgroundDrawable = R.drawable.bg_btn_light_dark_green;
        if (mBtnPositive != null) {
            mBtnPositive.setAllCaps(true);
        }
        updateDataSet();
    }

    public void show(String title, String message, String buttonText, int drawableReq, View.OnClickListener callbackPositive) {
        super.show();
        mTitle = title;
        this.mMessage = message;
        this.mPositiveText = buttonText;
        this.mCallbackPositive = callbackPositive;
        // drawableReq is passed straight to setBackgroundResource, so it must be a resource id
        // usable as a background.
        buttonBackgroundDrawable = drawableReq;
        if (mBtnPositive != null) {
            mBtnPositive.setAllCaps(false);
        }
        updateDataSet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice);
        getWindow().setBackgroundDrawableResource(R.color.colorTransparent);
        setCanceledOnTouchOutside(mCancelable);
        setCancelable(mCancelable);
        mTxtTitle = findViewById(R.id.tv_title);
        mTxtContent = findViewById(R.id.tv_message);
        mBtnPositive = findViewById(R.id.btn_positive);
        mBtnNegative = findViewById(R.id.btn_negative);
        mBtnNeutral = findViewById(R.id.btn_neutral);
        // Lets a message taller than the text view be scrolled within it.
        mTxtContent.setMovementMethod(new ScrollingMovementMethod());
    }

    private void updateDataSet() {
        // mTitle must not be null here, and the title overloads pass the caller's value through
        // unchanged.
        if (mTitle.isEmpty()) {
            mTxtTitle.setVisibility(View.GONE);
        } else {
            mTxtTitle.setText(mTitle);
            mTxtTitle.setVisibility(View.VISIBLE);
        }
        mTxtContent.setText(mMessage);
        mBtnPositive.setText(mPositiveText);
        mBtnPositive.setBackgroundResource(buttonBackgroundDrawable);
        // Hidden on every call because the shared layout also serves the two-button dialog.
        mBtnNegative.setVisibility(View.GONE);
        mBtnNeutral.setVisibility(View.GONE);
        mBtnPositive.setOnClickListener(preventNull(mCallbackPositive));
    }

    private View.OnClickListener preventNull(View.OnClickListener callback) {
        if (callback != null) {
            return callback;
        }
        // Fallback used when no listener was given: a tap only closes the dialog.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
    }
}
