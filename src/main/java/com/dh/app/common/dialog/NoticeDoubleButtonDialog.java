/*
 * Shows an optional title, a scrollable message and two labelled buttons, reusing the notice
 * layout and hiding its third button. Every show overload first calls the base show so that
 * onCreate has inflated the views and cached them in fields. It then copies its arguments into
 * fields and calls updateDataSet to push them onto those views. The left button is stored as the
 * positive one and the right as the negative, and a null listener for either becomes one that only
 * dismisses. Background and caps settings made by one overload stay on the instance for later show
 * calls.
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
 * 문구를 전달받아 같은 스타일로 여러 종류의 화면에 표시하기 위한 버튼이 2개인 다이얼로그
 *
 */
public class NoticeDoubleButtonDialog extends Dialog{
    private TextView mTxtTitle;
    private TextView mTxtContent;
    private Button mBtnPositive;
    private Button mBtnNegative;
    private Button mBtnNeutral;
    private String mTitle;
    private String mMessage;
    private String mPositiveText;
    private String mNegativeText;
    /**
     * The value -1 means no override: updateDataSet then leaves the left button on
     * mLeftButtonBackgroundDrawable and the right button on its layout background.
     */
    private int mPositiveColor = -1;
    private int mNegativeColor = -1;
    private int mLeftButtonBackgroundDrawable = R.drawable.bg_btn_light_dark_green;
    private View.OnClickListener mCallbackPositive;
    private View.OnClickListener mCallbackNegative;
    private boolean mCancelable = false;

    public NoticeDoubleButtonDialog(Context context) {
        super(context);
    }

    public NoticeDoubleButtonDialog(Context context, boolean cancelable) {
        super(context);
        mCancelable = cancelable;
    }

    public void show(String message, String leftButtonLabel, String rightButtonLabel, View.OnClickListener onLeftButtonClick, View.OnClickListener onRightButtonClick){
        super.show();
        // Set to an empty string rather than null, because updateDataSet calls isEmpty on it and
        // hides the title for an empty string.
        mTitle = "";
        mMessage = message;
        mPositiveText = leftButtonLabel;
        mNegativeText = rightButtonLabel;
        mCallbackPositive = onLeftButtonClick;
        mCallbackNegative = onRightButtonClick;
        updateDataSet();
    }

    public void show(String message, String leftButtonLabel, String rightButtonLabel, View.OnClickListener onLeftButtonClick, View.OnClickListener onRightButtonClick, int menuColor){
        super.show();
        mTitle = "";
        mMessage = message;
        mPositiveText = leftButtonLabel;
        mNegativeText = rightButtonLabel;
        mCallbackPositive = onLeftButtonClick;
        mCallbackNegative = onRightButtonClick;
        mLeftButtonBackgroundDrawable = menuColor;
        // mBtnPositive is non-null here because the base show above has already run onCreate,
        // which assigns it.
        mBtnPositive.setAllCaps(false);
        updateDataSet();
    }

    public void show(String title, String message, String leftButtonLabel, String rightButtonLabel, View.OnClickListener onLeftButtonClick, View.OnClickListener onRightButtonClick){
        super.show();
        mTitle = title;
        mMessage = message;
        mPositiveText = leftButtonLabel;
        mNegativeText = rightButtonLabel;
        mCallbackPositive = onLeftButtonClick;
        mCallbackNegative = onRightButtonClick;
        updateDataSet();
    }

    public void show(String title, String message, String leftButtonLabel, String rightButtonLabel, View.OnClickListener onLeftButtonClick, View.OnClickListener onRightButtonClick, int leftButtonColor, int rightButtonColor){
        super.show();
        mTitle = title;
        mMessage = message;
        mPositiveText = leftButtonLabel;
        mNegativeText = rightButtonLabel;
        mCallbackPositive = onLeftButtonClick;
        mCallbackNegative = onRightButtonClick;
        mPositiveColor = leftButtonColor;
        mNegativeColor = rightButtonColor;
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

    private void updateDataSet(){
        // A null title would throw here, so the title overloads need a non-null title from the
        // caller; an empty string hides the title view.
        if(mTitle.isEmpty()){
            mTxtTitle.setVisibility(View.GONE);
        }else{
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(mTitle);
        }
        mTxtContent.setText(mMessage);
        mBtnPositive.setText(mPositiveText);
        mBtnNegative.setText(mNegativeText);

        // The default drawable is applied first and then replaced if a colour was given. For
        // example, when leftButtonColor is passed as a resource id, mPositiveColor holds it and
        // the second setBackgroundResource call wins.
        mBtnPositive.setBackgroundResource(mLeftButtonBackgroundDrawable);
        if(mPositiveColor != -1){
            mBtnPositive.setBackgroundResource(mPositiveColor);
        }

        if(mNegativeColor != -1){
            mBtnNegative.setBackgroundResource(mNegativeColor);
        }

        // The shared layout has a third button that this two-button dialog never uses.
        mBtnNeutral.setVisibility(View.GONE);
        mBtnPositive.setOnClickListener(preventNull(mCallbackPositive));
        mBtnNegative.setOnClickListener(preventNull(mCallbackNegative));
    }

    private View.OnClickListener preventNull(View.OnClickListener callback){
        if(callback != null)
            return callback;

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }
}
