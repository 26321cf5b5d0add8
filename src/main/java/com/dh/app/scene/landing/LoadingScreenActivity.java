/*
 * Shows a progress screen while a background task loads the sound effects for the saved game
 * language, then opens the login screen with the extras it was launched with. The task is started
 * in onStart, and onPause cancels it and clears the field. onResume starts a new task when the
 * field is empty, so loading restarts each time the screen comes back to the foreground. Progress
 * moves from the worker thread to the bar and the percentage label as published progress values.
 */
package com.dh.app.scene.landing;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.app.base.activity.BaseAppCompatActivity;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.scene.login.GeneralLoginActivity;

public class LoadingScreenActivity extends BaseAppCompatActivity {

    private ImageView overlayImage, bannerImage;
    private TextView messageText, percentageText;
    private ProgressBar progressBar;

    private int progress = 0;

    private Handler handler = new Handler();
    private PreloadTask preloadTask;
    /**
     * Stays null when the intent has no extras. It is passed unchanged to the login screen.
     */
    private Bundle launchExtras = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading_screen;
    }

    @Override
    protected void refreshLocale() {

    }

    @Override
    protected void initView() {
        if(getIntent() != null && getIntent().getExtras() != null){
            launchExtras = getIntent().getExtras();
        }
        bindViews();
    }

    private void bindViews(){
        overlayImage = (ImageView) findViewById(R.id.iv_loading_overlay);
        bannerImage = (ImageView) findViewById(R.id.iv_loading_screen_banner);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        messageText = (TextView) findViewById(R.id.tv_loading_messgae);
        percentageText = (TextView) findViewById(R.id.tv_loading_percentage);
    }

    /**
     * Because super is not called, the back key does nothing while loading.
     */
    @Override
    public void onBackPressed(){

    }

    @Override
    protected void onStart() {
        super.onStart();
        preloadTask = new PreloadTask();
        preloadTask.execute(100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause without a stop cancels the task too, so it is restarted here when none is running.
        if(preloadTask == null){
            preloadTask = new PreloadTask();
            preloadTask.execute(100);
        }
    }

    class PreloadTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            messageText.setText(getString(R.string.system_loading) + "...");
        }

        @Override
        protected String doInBackground(Integer... params) {
            // The sound set is chosen from the stored game language code, mapped to a SoundEffect
            // language by its label.
            SoundEffect.SoundLoadResult sounds = SoundManager.preloadLanguage(getApplicationContext(),
                    SoundEffect.Language.fromLabel(SoundManager.getGameLanguageCode(getApplicationContext())));
            // The loop also stops early once the task is cancelled, so any sounds after that point
            // are not loaded.
            for (int i = 0; i < sounds.resIds.length && !isCancelled(); i++) {
                SoundManager.loadSound(sounds.context, sounds.sounds[i], sounds.resIds[i]);
                // Reported after each load as i out of the count. For example, with 4 sounds it
                // reports 0, 25, 50 and 75, and the 100 below marks completion. With no sounds,
                // only 100 is reported.
                publishProgress((int) ((i / (double) sounds.resIds.length) * 100));
            }

            // The volume is applied after the loop, even when the loop stopped early because of
            // cancellation.
            SoundManager.setEffectVolume(SoundManager.getGameVolume(getApplicationContext()));
            publishProgress(100);
            return "";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressBar.setProgress(values[0]);
            percentageText.setText(values[0] + "%");
        }

        @Override
        protected void onPostExecute(String result) {
            // AsyncTask calls onPostExecute only for a task that was not cancelled, so a task
            // cancelled in onPause never opens the login screen.
            openLogin(result);
        }

        protected void openLogin(String result){
            startActivityWithFlags(LoadingScreenActivity.this, GeneralLoginActivity.class, launchExtras, null);
            // Finishing removes the loading screen, so it is not left behind the login screen.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(preloadTask != null){
            // cancel(true) may interrupt the worker thread. Clearing the field is what lets
            // onResume start a new task.
            preloadTask.cancel(true);
            preloadTask = null;
        }
    }

}
