/*
 * Shows a round's outcome as an overlay that hides itself. showResult picks the main and side
 * result images, plays a sound for the main result, makes the view visible and schedules it to go
 * back to GONE after the given delay. showWinAmount fills the text line, but showResult clears
 * that text, so the amount only stays if it is set after showResult. One Handler field holds the
 * pending hide, so each new result cancels the previous timer.
 */
package com.dh.app.scene.moneywheel;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.util.MoneyFormatter;

public class MoneyWheelBetResultView extends FrameLayout {

    private ImageView mainBetResultImage;
    private ImageView sideBetResultImage;
    private TextView betResultText;
    /**
     * Holds the pending hide callback of the latest showResult call; it is null until the first
     * call.
     */
    private Handler hideHandler;

    public MoneyWheelBetResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MoneyWheelBetResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MoneyWheelBetResultView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflating with a null root and then adding the view means the layout's root attributes are
     * not used as layout params, so the FrameLayout applies its own defaults. The view starts GONE
     * and only appears through showResult.
     */
    private void initViews() {
        View rootView = inflate(getContext(), R.layout.item_money_wheel_bet_result, null);
        addView(rootView);
        mainBetResultImage = (ImageView) findViewById(R.id.iv_money_wheel_main_bet_result);
        sideBetResultImage = (ImageView) findViewById(R.id.iv_money_wheel_side_bet_result);
        betResultText = (TextView) findViewById(R.id.tv_money_wheel_bet_result);
        setVisibility(View.GONE);
    }

    /**
     * 显示投注结果
     *
     * @param milliSecond 出现结果的时间长短
     */
    public void showResult(MoneyWheelResult result, int milliSecond) {
        // Cleared first so an earlier win amount does not stay next to the new result.
        betResultText.setText("");
        // Each main result sets its image and plays its sound at the studio volume divided by 100,
        // so a volume of 80 plays at 0.8. A result with no case here keeps the previous image and
        // plays no sound.
        switch (result.getMainResult()) {
            case One:
                SoundManager.playSoundWithVolume(SoundEffect.Sound.MoneyWheel_1, SoundManager.getStudioVolume(getContext()) / 100f);
                mainBetResultImage.setImageResource(R.drawable.img_money_wheel_main_bet_result_1);
                break;
            case Two:
                SoundManager.playSoundWithVolume(SoundEffect.Sound.MoneyWheel_2, SoundManager.getStudioVolume(getContext()) / 100f);
                mainBetResultImage.setImageResource(R.drawable.img_money_wheel_main_bet_result_2);
                break;
            case Nine:
                SoundManager.playSoundWithVolume(SoundEffect.Sound.MoneyWheel_9, SoundManager.getStudioVolume(getContext()) / 100f);
                mainBetResultImage.setImageResource(R.drawable.img_money_wheel_main_bet_result_9);
                break;
            case Sixteen:
                SoundManager.playSoundWithVolume(SoundEffect.Sound.MoneyWheel_16, SoundManager.getStudioVolume(getContext()) / 100f);
                mainBetResultImage.setImageResource(R.drawable.img_money_wheel_main_bet_result_16);
                break;
            case TwentyFour:
                SoundManager.playSoundWithVolume(SoundEffect.Sound.MoneyWheel_24, SoundManager.getStudioVolume(getContext()) / 100f);
                mainBetResultImage.setImageResource(R.drawable.img_money_wheel_main_bet_result_24);
                break;
            case SaBlack:
                SoundManager.playSoundWithVolume(SoundEffect.Sound.MoneyWheel_Sa_Black, SoundManager.getStudioVolume(getContext()) / 100f);
                mainBetResultImage.setImageResource(R.drawable.img_money_wheel_main_bet_result_black_sa);
                break;
            case SaGold:
                SoundManager.playSoundWithVolume(SoundEffect.Sound.MoneyWheel_Sa_Gold, SoundManager.getStudioVolume(getContext()) / 100f);
                mainBetResultImage.setImageResource(R.drawable.img_money_wheel_main_bet_result_gold_sa);
                break;
        }

        // Side results only change the image; no sound is played for them.
        switch (result.getSideResult()) {
            case Coin:
                sideBetResultImage.setImageResource(R.drawable.img_money_wheel_side_bet_result_coin);
                break;
            case Crab:
                sideBetResultImage.setImageResource(R.drawable.img_money_wheel_side_bet_result_crab);
                break;
            case Fish:
                sideBetResultImage.setImageResource(R.drawable.img_money_wheel_side_bet_result_fish);
                break;
            case Gourd:
                sideBetResultImage.setImageResource(R.drawable.img_money_wheel_side_bet_result_gourd);
                break;
            case Prawn:
                sideBetResultImage.setImageResource(R.drawable.img_money_wheel_side_bet_result_prawn);
                break;
            case Rooster:
                sideBetResultImage.setImageResource(R.drawable.img_money_wheel_side_bet_result_rooster);
                break;
        }
        setVisibility(View.VISIBLE);
        // Removing every callback and message of the old handler cancels the earlier hide. With
        // two calls 1000 ms apart and a 3000 ms delay, the view hides 3000 ms after the second
        // call, not after the first.
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        // A no-argument Handler binds to the calling thread's Looper, so showResult has to run on
        // a thread that has one, normally the main thread.
        hideHandler = new Handler();
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        }, milliSecond);
    }

    /**
     * Positive amounts get a leading plus sign, so 500 becomes "+" followed by the formatted 500.
     * Zero and negative amounts are shown exactly as the formatter returns them.
     */
    public void showWinAmount(long amount) {
        if (amount > 0) {
            betResultText.setText("+" + MoneyFormatter.formatPlain(amount));
        } else {
            betResultText.setText(MoneyFormatter.formatPlain(amount));
        }
    }

}
