/*
 * Collects five star ratings and a free-text opinion and sends them through the game core. Once
 * the root view is bound, initViews looks up the views and attaches one shared rating listener and
 * the confirm listener. Confirming plays a click sound, then submitFeedback rejects a form with no
 * input, shows a loading dialog during the send, and reports the outcome in a dialog on the main
 * thread. On success, tapping the dialog finishes the hosting activity.
 */
package com.dh.app.scene.other.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.feedback.Feedback;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment extends BaseSupportFragment {

    /**
     * Labels beside each rating bar, filled by setRatingDescription when the matching bar changes.
     */
    private TextView videoQualityDescription;
    private TextView gameInterfaceDescription;
    private TextView networkSpeedDescription;
    private TextView dealerProfessionDescription;
    private TextView userFriendlyDescription;
    private EditText opinionInput;

    private RatingBar videoQualityBar;
    private RatingBar gameInterfaceBar;
    private RatingBar networkSpeedBar;
    private RatingBar dealerProfessionBar;
    private RatingBar userFriendlyBar;
    private ImageButton confirmButton;


    /**
     * Both listeners are built at the start of initViews, so every rating bar and the confirm
     * button share these same instances.
     */
    private View.OnClickListener confirmListener;
    private RatingBar.OnRatingBarChangeListener ratingChangeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindViews(View rootView) {
        initViews();
    }

    private void initViews(){
        confirmListener = view -> {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            submitFeedback();
        };
        // One listener serves all five bars and tells them apart by view id. The click sound plays
        // on every change, since fromUser is never checked.
        ratingChangeListener = (ratingBar, rating, fromUser) -> {
            switch (ratingBar.getId()){
                case R.id.rb_video_quality:
                    setRatingDescription(videoQualityDescription ,rating);
                    break;
                case R.id.rb_game_interface:
                    setRatingDescription(gameInterfaceDescription ,rating);
                    break;
                case R.id.rb_network_speed:
                    setRatingDescription(networkSpeedDescription ,rating);
                    break;
                case R.id.rb_dealer_profession:
                    setRatingDescription(dealerProfessionDescription ,rating);
                    break;
                case R.id.rb_user_friendly:
                    setRatingDescription(userFriendlyDescription ,rating);
                    break;
            }
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
        };


        // Views are looked up through getView() rather than the rootView argument, so this relies
        // on getView() already returning the inflated layout when bindViews runs; otherwise the
        // first lookup throws NullPointerException.
        confirmButton = (ImageButton)getView().findViewById(R.id.ib_confirm);
        videoQualityBar = (RatingBar)getView().findViewById(R.id.rb_video_quality);
        gameInterfaceBar = (RatingBar)getView().findViewById(R.id.rb_game_interface);
        networkSpeedBar = (RatingBar)getView().findViewById(R.id.rb_network_speed);
        dealerProfessionBar = (RatingBar)getView().findViewById(R.id.rb_dealer_profession);
        userFriendlyBar = (RatingBar)getView().findViewById(R.id.rb_user_friendly);
        videoQualityDescription = (TextView)getView().findViewById(R.id.tv_video_quality_description);
        gameInterfaceDescription = (TextView)getView().findViewById(R.id.tv_game_interface_description);
        networkSpeedDescription = (TextView)getView().findViewById(R.id.tv_network_speed_description);
        dealerProfessionDescription = (TextView)getView().findViewById(R.id.tv_dealer_profession_description);
        userFriendlyDescription = (TextView)getView().findViewById(R.id.tv_user_friendly_description);
        opinionInput = (EditText) getView().findViewById(R.id.et_opinion);

        // Labels start blank and only fill once their bar reports a change.
        videoQualityDescription.setText("");
        gameInterfaceDescription.setText("");
        networkSpeedDescription.setText("");
        dealerProfessionDescription.setText("");
        userFriendlyDescription.setText("");

        videoQualityBar.setOnRatingBarChangeListener(ratingChangeListener);
        gameInterfaceBar.setOnRatingBarChangeListener(ratingChangeListener);
        networkSpeedBar.setOnRatingBarChangeListener(ratingChangeListener);
        dealerProfessionBar.setOnRatingBarChangeListener(ratingChangeListener);
        userFriendlyBar.setOnRatingBarChangeListener(ratingChangeListener);

        confirmButton.setOnClickListener(confirmListener);


    }

    /**
     * Maps a rating to a word by truncating to whole stars. For example, 3.5 becomes 3 and shows
     * the "fair" text, while 0 or 0.5 becomes 0 and falls to the default, which clears the label.
     */
    private void setRatingDescription(TextView descriptionView, float rating) {
        switch ((int) rating) {
            case 1:
                descriptionView.setText(getResources().getString(R.string.feedback_very_poor)); break;
            case 2:
                descriptionView.setText(getResources().getString(R.string.feedback_poor)); break;
            case 3:
                descriptionView.setText(getResources().getString(R.string.feedback_fair)); break;
            case 4:
                descriptionView.setText(getResources().getString(R.string.feedback_good)); break;
            case 5:
                descriptionView.setText(getResources().getString(R.string.feedback_fantastic)); break;
            default:
                descriptionView.setText(""); break;
        }
    }

    // True if any rating was given or an opinion was typed
    private boolean hasAnyInput(){
        try{
            // Star ratings and the opinion's character count are added together, so untouched bars
            // plus one typed character give 1 and count as input. Any exception while reading the
            // views is printed and the form is treated as empty.
            float inputSum =videoQualityBar.getRating()
                    +gameInterfaceBar.getRating()
                    +networkSpeedBar.getRating()
                    +dealerProfessionBar.getRating()
                    +userFriendlyBar.getRating()
                    +opinionInput.getText().length();
            return inputSum>0;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every bar is truncated to whole stars, and all five keys are always present; an untouched
     * bar maps to 0.
     */
    private Map<Feedback.RatingType, Integer> collectRatings(){
        Map<Feedback.RatingType, Integer> ratings = new HashMap<>();
        ratings.put(Feedback.RatingType.VideoQuality, (int)videoQualityBar.getRating());
        ratings.put(Feedback.RatingType.GameInterface, (int)gameInterfaceBar.getRating());
        ratings.put(Feedback.RatingType.NetworkSpeed, (int)networkSpeedBar.getRating());
        ratings.put(Feedback.RatingType.DealerProfession, (int) dealerProfessionBar.getRating());
        ratings.put(Feedback.RatingType.UserFriendly,(int) userFriendlyBar.getRating());
        return ratings;
    }

    /**
     * An empty form only gets a warning and no request is made. Otherwise the ratings, the opinion
     * text and a fixed version string go to sendFeedback.
     */
    private void submitFeedback() {
        // One dialog instance is reused for whichever message ends up shown: empty, success or
        // failure.
        ActionDialog dialog = new ActionDialog(getContext());
        if (!hasAnyInput()) {
            dialog.showWithOptionalNegative(getString(R.string.system_feedback_empty), null, false);
            return;
        }
        // The loading dialog is shown before the request starts and is hidden first in the
        // completion callback, on both success and failure.
        LoadingDialog baseLoadingDialog = new LoadingDialog(getContext());
        baseLoadingDialog.show();
        GameCore.getInstance().sendFeedback(collectRatings(), opinionInput.getText().toString(), "1.2.3(35)")
                .whenCompleteAsync((result, err) -> {
                    baseLoadingDialog.hide();
                    if (err == null) {
                        dialog.showWithOptionalNegative(getString(R.string.system_feedback_success), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The activity is finished before the dialog is dismissed.
                                getActivity().finish();
                                dialog.dismiss();
                            }
                        }, false);
                    } else {
                        // A GameException supplies its own error code. Any other failure keeps
                        // UnknownError. The code is shown after the message.
                        GameError error = GameError.UnknownError;
                        if (err instanceof GameException) {
                            GameException ge = (GameException) err;
                            error = ge.getErrorCode();
                            ge.printStackTrace();
                        } else {
                            err.printStackTrace();
                        }
                        // The failure dialog has no click handler, so the user stays on the form
                        // and can resubmit.
                        dialog.showWithOptionalNegative(getString(R.string.system_feedback_fail) + "(" + error.getValue() + ")", null, false);
                    }
                }, MainThreadExecutor.getInstance());
    }

    @Override
    public void refreshData() {

    }
}
