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
 * 문구를 전달받아 같은 스타일로 여러 종류의 화면에 표시하기 위한 버튼이 3개인 다이얼로그
 *
 */
public class NoticeTripleButtonDialog extends Dialog {
    private TextView mTxtTitle;
    private TextView mTxtContent;
    private Button mBtnPositive;
    private Button mBtnNegative;
    private Button mBtnNeutral;

    /**타이틀이 생략되면 표시하지 않는다.*/
    private String mTitle;
    private String mMessage;
    private String mPositiveText;
    private String mNegativeText;
    private String mNeutralText;
    /**
     * Listeners for btn_positive (left), btn_negative (middle) and btn_neutral (right). A null one
     * falls back to dismissing.
     */
    private View.OnClickListener mCallbackPositive, mCallbackNegative, mCallbackNeutral;
    private boolean mCancelable = false;

    public NoticeTripleButtonDialog(Context context) {
        super(context);
    }

    public NoticeTripleButtonDialog(Context context, boolean cancelable) {
        super(context);
        mCancelable = cancelable;
    }

    /**
     * The middle label and listener go to btn_negative and the right ones to btn_neutral.
     * super.show() comes first because onCreate, run by the first show, looks up the views
     * updateDataSet writes to.
     */
    public void show(String message, String leftButtonLabel, String mdLabel, String rightButtonLabel, View.OnClickListener onLeftButtonClick, View.OnClickListener onMdButtonClick, View.OnClickListener onRightButtonClick) {
        super.show();
        mTitle = "";
        this.mMessage = message;
        this.mPositiveText = leftButtonLabel;
        this.mNegativeText = mdLabel;
        this.mNeutralText = rightButtonLabel;
        this.mCallbackPositive = onLeftButtonClick;
        this.mCallbackNegative = onMdButtonClick;
        this.mCallbackNeutral = onRightButtonClick;
        updateDataSet();
    }

    public void show(String title, String message, String leftButtonLabel, String mdButtonLabel, String rightButtonLabel, View.OnClickListener onLeftButtonClick, View.OnClickListener onMdButtonClick, View.OnClickListener onRightButtonClick) {
        super.show();
        mTitle = title;
        this.mMessage = message;
        this.mPositiveText = leftButtonLabel;
        this.mNegativeText = mdButtonLabel;
        this.mNeutralText = rightButtonLabel;
        this.mCallbackPositive = onLeftButtonClick;
        this.mCallbackNegative = onMdButtonClick;
        this.mCallbackNeutral = onRightButtonClick;
        updateDataSet();
    }

    /**
     * requestFeature must come before setContentView. mCancelable is only read here, so it has to
     * be given to the constructor.
     */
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
        mTxtContent.setMovementMethod(new ScrollingMovementMethod());

    }

    private void updateDataSet() {
        // mTitle must not be null. The overload without a title passes "" so that it is hidden.
        if (mTitle.isEmpty()) {
            mTxtTitle.setVisibility(View.GONE);
        } else {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(mTitle);
        }
        // Unlike the one- and two-button dialogs that share this layout, no button visibility is
        // changed here.
        mTxtContent.setText(mMessage);
        mBtnPositive.setText(mPositiveText);
        mBtnNegative.setText(mNegativeText);
        mBtnNeutral.setText(mNeutralText);
        mBtnPositive.setOnClickListener(preventNull(mCallbackPositive));
        mBtnNegative.setOnClickListener(preventNull(mCallbackNegative));
        mBtnNeutral.setOnClickListener(preventNull(mCallbackNeutral));
    }

    /**
     * A supplied listener replaces dismissal, so it has to close the dialog itself when that is
     * wanted.
     */
    private View.OnClickListener preventNull(View.OnClickListener callback) {
        if (callback != null) {
            return callback;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }
}
