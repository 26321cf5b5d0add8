/*
 * Shows a message with a positive button and, optionally, a negative one, in a transparent window
 * sized to its content. Each show overload first calls the base show, which builds the view in
 * onCreate on first use. It then stores the message and listeners and applies them in
 * updateDataSet. A null listener is replaced by one that only dismisses, while a supplied listener
 * does not dismiss the dialog on its own.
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

import com.dh.app.R;
import com.dh.app.manager.LanguageManager;

public class GenericDialog extends Dialog{
    private String mMessage;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    private boolean mDoubleButton;
    /**
     * Read only in onCreate, which runs once per instance, so only the constructor can make it
     * take effect.
     */
    private boolean mCancelable = false;

    public GenericDialog(Context context) {
        super(context);
    }

    public GenericDialog(Context context, boolean cancelable) {
        super(context);
        mCancelable = cancelable;
    }

    public void show(String message, View.OnClickListener callback, boolean isDoubleBtn){
        // This runs before updateDataSet because the base show triggers onCreate on first use, and
        // onCreate inflates the layout that findViewById needs.
        super.show();
        mPositiveListener = callback;
        // Cleared so a listener left from an earlier three-argument call with two listeners is not
        // reused; with isDoubleBtn true, the negative button then just dismisses.
        mNegativeListener = null;
        this.mMessage = message;
        mDoubleButton = isDoubleBtn;
        updateDataSet();
    }

    public void show(String message, View.OnClickListener positiveBtnAction, View.OnClickListener negativeBtnAction){
        super.show();
        mPositiveListener = positiveBtnAction;
        mNegativeListener = negativeBtnAction;
        this.mMessage = message;
        mDoubleButton = true;
        updateDataSet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 언어셋팅을 지정한다.
        LanguageManager.applySavedLanguage(getContext());

        // The platform requires window features to be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_generic);
        getWindow().setBackgroundDrawableResource(R.color.colorTransparent);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(mCancelable);
        setCancelable(mCancelable);
    }

    private void updateDataSet(){
        ImageButton btnNegative = findViewById(R.id.ib_negative);
        ImageButton btnPositive = findViewById(R.id.ib_positive);
        TextView txtMsg = findViewById(R.id.tv_content);

        txtMsg.setText(mMessage);

        if(mDoubleButton){
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setOnClickListener(preventNull(mNegativeListener));
        }else{
            btnNegative.setVisibility(View.GONE);
        }

        btnPositive.setOnClickListener(preventNull(mPositiveListener));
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
