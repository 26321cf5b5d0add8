/*
 * Non-cancelable spinner dialog with a short message, shown while work runs. show uses the default
 * loading string and showWithMessage uses the caller's text, and both restart a stepped rotation
 * animation. hide dismisses the dialog.
 */
package com.dh.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;

public class LoadingDialog extends Dialog {
  private ImageView spinner;
  private TextView messageView;

  /**
   * Number of discrete steps per animation cycle.
   */
  private int frameCount = 12;
  private int durationMs = 700;
  private boolean cancelable = false;

  public LoadingDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LanguageManager.applySavedLanguage(getContext());

    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_loading);

    getWindow().setBackgroundDrawableResource(R.color.colorTransparent);

    setCanceledOnTouchOutside(cancelable);
    setCancelable(cancelable);

    spinner = (ImageView)findViewById(R.id.iv_loading);
    messageView = (TextView)findViewById(R.id.tv_loading);
  }

  @Override
  public void show() {
    super.show();
    // messageView is set in onCreate, which super.show runs on first show, so this line must
    // follow it.
    messageView.setText(getContext().getString(R.string.system_loading));

    startSpinner();
  }

  public void showWithMessage(String message) {
    super.show();
    messageView.setText(message);

    startSpinner();
  }

  @Override
  public void hide() {
    // Overridden to dismiss, so a hidden loading dialog is removed rather than only made
    // invisible.
    dismiss();
  }

  private void startSpinner() {
    spinner.setVisibility(View.INVISIBLE);

    final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_common_loading);
    animation.setDuration(durationMs);
    // Quantizes the rotation into discrete frames
    animation.setInterpolator(new Interpolator() {
      @Override
      public float getInterpolation(float v) {
        // With 12 frames, v = 0.55 gives floor(6.6)/12 = 0.5, so the output only moves in steps of
        // 1/12 and reaches 1 at v = 1.
        return (float)Math.floor(v * frameCount) / frameCount;
      }
    });

    spinner.startAnimation(animation);
    // The spinner stays invisible until the animation is attached.
    spinner.setVisibility(View.VISIBLE);
  }
}
