/*
 * Lets the user change their password. The confirm button validates the three fields locally and
 * marks each bad field with a hint text, an optional second error label and a bordered background.
 * Only when every check passes are the current and new passwords sent to GameCore. A loading
 * dialog covers the request, and the reply is handled on the main thread: a success message that
 * closes the activity when tapped, or a failure message.
 */
package com.dh.app.scene.other.changepassword;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.dialog.ActionDialog;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;

public class ChangePasswordFragment extends BaseSupportFragment {

    private ImageButton confirmButton;

    private EditText currentPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    private TextView currentPasswordHint;
    private TextView newPasswordHint;
    private TextView confirmPasswordHint;
    /**
     * These second error labels may be absent from the layout, so every use is null-checked,
     * unlike the hint views.
     */
    private TextView currentPasswordErrorView;
    private TextView newPasswordErrorView;
    private TextView confirmPasswordErrorView;


    private View.OnClickListener confirmClickListener;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password_;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindViews(View view) {
        initViews();
    }

    private void initViews() {
        // Plays the click sound for any view using this listener, but only ib_confirm submits.
        confirmClickListener = v -> {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            if (v.getId() == R.id.ib_confirm) {
                submitPasswordChange();
            }
        };

        confirmButton = (ImageButton) getView().findViewById(R.id.ib_confirm);

        currentPasswordInput = (EditText) getView().findViewById(R.id.et_current_password);
        newPasswordInput = (EditText) getView().findViewById(R.id.et_new_password);
        confirmPasswordInput = (EditText) getView().findViewById(R.id.et_confirm_password);

        currentPasswordHint = (TextView) getView().findViewById(R.id.tv_current_password_hint);
        newPasswordHint = (TextView) getView().findViewById(R.id.tv_new_password_hint);
        confirmPasswordHint = (TextView) getView().findViewById(R.id.tv_confirm_password_hint);

        currentPasswordErrorView = (TextView) getView().findViewById(R.id.tv_current_password_hint_);
        newPasswordErrorView = (TextView) getView().findViewById(R.id.tv_new_password_hint_);
        confirmPasswordErrorView = (TextView) getView().findViewById(R.id.tv_confirm_password_hint_);


        confirmButton.setOnClickListener(confirmClickListener);

        // Starts with empty hints so no stale error shows when the screen opens.
        clearHints();
    }

    /**
     * The three hint views are used without null checks, so the layout must contain them; only the
     * error labels are optional.
     */
    private void clearHints() {
        currentPasswordHint.setText("");
        newPasswordHint.setText("");
        confirmPasswordHint.setText("");

        if (currentPasswordErrorView != null ) {
            currentPasswordErrorView.setText("");
        }

        if (newPasswordErrorView != null ) {
            newPasswordErrorView.setText("");
        }

        if (confirmPasswordErrorView != null ) {
            confirmPasswordErrorView.setText("");
        }
    }

    /**
     * Returns true when any check fails, not when the input is valid. Every check runs in order,
     * so a later failing check overwrites the text an earlier one set for the same field, while
     * the bordered background stays.
     */
    private Boolean validatePasswords() {
        boolean hasError = false;

        String currentPassword = currentPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        // Backgrounds and hints are reset first so marks from the previous attempt disappear once
        // a field is valid.
        currentPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et);
        newPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et);
        confirmPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et);

        clearHints();

        if (currentPassword.length() == 0) {
            hasError = true;

            currentPasswordHint.setText(getResources().getString(R.string.system_password_empty));
            if (currentPasswordErrorView != null ) {
                currentPasswordErrorView.setText(getResources().getString(R.string.system_password_empty));
            }
            currentPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et_with_border);
        }
        // Also matches when both fields are empty, so empty current and new fields set the
        // same-password hint, which the length checks below then overwrite.
        if (currentPassword.equals(newPassword)) {
            hasError = true;

            newPasswordHint.setText(R.string.system_password_same);
            if (newPasswordErrorView != null ) {
                newPasswordErrorView.setText(R.string.system_password_same);
            }
            newPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et_with_border);
        }
        // Flags a mismatch on the confirm field, for example new "abc123" with confirm "abc124".
        if (!newPassword.equals(confirmPassword)) {
            hasError = true;

            confirmPasswordHint.setText(R.string.system_password_confirm_fail);
            if (confirmPasswordErrorView != null ) {
                confirmPasswordErrorView.setText(R.string.system_password_confirm_fail);
            }
            confirmPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et_with_border);
        }
        // An empty new password hits both this check and the next one, and the next one's text
        // wins, so new "" shows login_empty_password rather than the six-character message.
        if (newPassword.length() < 6) {
            hasError = true;

            newPasswordHint.setText(R.string.system_password_less_than_six);
            if (newPasswordErrorView != null ) {
                newPasswordErrorView.setText(R.string.system_password_less_than_six);
            }
            newPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et_with_border);
        }

        if (newPassword.length() == 0){
            hasError = true;

            newPasswordHint.setText(R.string.login_empty_password);
            if (newPasswordErrorView != null ) {
                newPasswordErrorView.setText(R.string.login_empty_password);
            }
            newPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et_with_border);
        }

        // A space anywhere fails. A five-character password containing a space shows only this
        // message, because this check runs last for the field.
        if(newPassword.contains(" ")) {
            hasError = true;
            newPasswordHint.setText("Space bar is not allow.");
            if (newPasswordErrorView != null) {
                newPasswordErrorView.setText("Space bar is not allow.");
            }
            newPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et_with_border);
        }

        // The confirm checks run after the mismatch check, so an empty or spaced confirm field
        // shows its own message over the mismatch one.
        if (confirmPassword.length() == 0){
            hasError = true;

            confirmPasswordHint.setText(getResources().getString(R.string.login_empty_password));
            if (confirmPasswordErrorView != null ) {
                confirmPasswordErrorView.setText(getResources().getString(R.string.login_empty_password));
            }
            confirmPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et_with_border);
        }

        if(confirmPassword.contains(" ")) {
            hasError = true;
            confirmPasswordHint.setText("Space bar is not allow.");
            if (confirmPasswordErrorView != null) {
                confirmPasswordErrorView.setText("Space bar is not allow.");
            }
            confirmPasswordInput.setBackgroundResource(R.drawable.bg_change_pw_et_with_border);
        }

        return hasError;
    }

    private void submitPasswordChange() {
        // Nothing is sent when validation found an error.
        if (validatePasswords()) return;

        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        // whenCompleteAsync with MainThreadExecutor runs the handler on the main thread, so
        // dialogs can be shown from it whichever thread completes the request.
        GameCore.getInstance().changePassword(currentPasswordInput.getText().toString(), newPasswordInput.getText().toString())
        .whenCompleteAsync((aVoid, gameException) -> {
            // The loading dialog is hidden whether the request succeeded or failed.
            loadingDialog.hide();
            ActionDialog dialog = new ActionDialog(getContext());
            if (gameException == null) {
                // Tapping the success dialog closes the hosting activity and dismisses the dialog.
                dialog.showWithOptionalNegative(getString(R.string.system_password_update_success), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                        dialog.dismiss();
                    }
                }, false);
            }
            else {
                GameError gameCoreError = GameError.UnknownError;
                if ( gameException instanceof GameException )
                {
                    GameException e = (GameException) gameException;
                    e.getErrorCode();
                    e.printStackTrace();
                }
                else{
                    ((Exception) gameException).printStackTrace();
                }

                // Every error, whatever its type, ends in the same generic failure message after
                // its stack trace is printed.
                dialog.showWithOptionalNegative(getString(R.string.system_password_update_fail), null, false);
            }
        }, MainThreadExecutor.getInstance());
    }

    @Override
    public void refreshData() {

    }
}
