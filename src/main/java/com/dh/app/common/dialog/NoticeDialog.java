/*
 * Notice dialog with an optional title, a scrolling message, and positive and negative buttons;
 * the neutral button is always hidden. Each show method displays the dialog first so onCreate has
 * looked up the views, then stores texts, listeners and background resources and binds them. A
 * button whose listener is null just dismisses the dialog, with no sound. Backgrounds use -1 to
 * mean keep what the button has, and fields left unset by one show method carry over from the
 * previous call.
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

public class NoticeDialog extends Dialog {
  private TextView titleView;
  private TextView messageView;
  private Button positiveButton;
  private Button negativeButton;
  private Button neutralButton;

  private String title;
  private String message;
  private String positiveText;
  private String negativeText;
  /**
   * -1 means the button keeps its current background.
   */
  private int positiveBackgroundRes = -1;
  private int negativeBackgroundRes = -1;
  /**
   * Applied to the positive button on every bind, before any positive override.
   */
  private int defaultBackgroundRes = R.drawable.bg_btn_light_dark_green;
  private View.OnClickListener positiveListener;
  private View.OnClickListener negativeListener;
  private boolean cancelable = false;

  public NoticeDialog(Context context) {
    super(context);
  }

  public NoticeDialog(Context context, boolean cancelable) {
    super(context);

    this.cancelable = cancelable;
  }

  /**
   * Resets the positive override to -1, so the positive button gets backgroundRes, while the
   * negative background stays as the last showTitled set it. An empty title hides the title view.
   */
  public void showMessage(String message, String positiveText, String negativeText,
                          View.OnClickListener positiveListener, View.OnClickListener negativeListener, int backgroundRes) {
    super.show();

    this.title = "";
    this.message = message;
    this.positiveText = positiveText;
    this.negativeText = negativeText;
    this.positiveListener = positiveListener;
    this.negativeListener = negativeListener;
    this.defaultBackgroundRes = backgroundRes;
    this.positiveBackgroundRes = -1;
    // positiveButton exists here because super.show ran onCreate. showTitled does not touch this,
    // so caps stay as last set.
    this.positiveButton.setAllCaps(false);

    bindViews();
  }

  /**
   * Leaves defaultBackgroundRes as it was, so after showMessage(..., bgA) a call with
   * positiveBackgroundRes -1 still paints the positive button with bgA. title must not be null,
   * since bindViews calls isEmpty on it.
   */
  public void showTitled(String title, String message, String positiveText, String negativeText,
                         View.OnClickListener positiveListener, View.OnClickListener negativeListener,
                         int positiveBackgroundRes, int negativeBackgroundRes) {
    super.show();

    this.title = title;
    this.message = message;
    this.positiveText = positiveText;
    this.negativeText = negativeText;
    this.positiveListener = positiveListener;
    this.negativeListener = negativeListener;
    this.positiveBackgroundRes = positiveBackgroundRes;
    this.negativeBackgroundRes = negativeBackgroundRes;

    bindViews();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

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
    negativeButton.setText(negativeText);

    positiveButton.setBackgroundResource(defaultBackgroundRes);
    if (positiveBackgroundRes != -1) {
      positiveButton.setBackgroundResource(positiveBackgroundRes);
    }

    // With -1, the negative button keeps whatever background it had from the layout or an earlier
    // call.
    if (negativeBackgroundRes != -1) {
      negativeButton.setBackgroundResource(negativeBackgroundRes);
    }

    neutralButton.setVisibility(View.GONE);

    positiveButton.setOnClickListener(wrapListener(positiveListener));
    negativeButton.setOnClickListener(wrapListener(negativeListener));
  }

  /**
   * Caller listeners are used as given and do not dismiss, so the dialog stays open unless they
   * close it.
   */
  private View.OnClickListener wrapListener(View.OnClickListener listener) {
    return listener == null ? new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                NoticeDialog.this.dismiss();
              }
            } :
            listener;
  }
}
