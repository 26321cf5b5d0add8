/*
 * Settings screen for UI language, studio volume, game effect volume and sound language, and
 * background music track and volume. bindViews loads the saved preferences, builds the spinners
 * and seek bars from them, and binds and starts MediaService. Once the service connects, music
 * resumes and the music spinner's listener is installed. Choosing a language previews its strings
 * through pendingLocale and refreshData. The confirm button shows a loading dialog and runs
 * SaveSettingsThread, which writes every value and finishes the activity. Pause puts back the
 * saved volumes; resume re-applies the seek bar values.
 */
package com.dh.app.scene.other.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.dialog.LoadingDialog;
import com.dh.app.manager.LanguageManager;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;
import com.dh.app.service.MediaService;
import com.dh.app.util.PreferenceHelper;
import com.dh.app.util.TapSoundHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class SettingFragment extends BaseSupportFragment {

    /**
     * Does nothing unless a language has been picked. In that case it builds a separate Resources
     * object with the pending locale, relabels the screen from it, and clears pendingLocale.
     */
    @Override
    public void refreshData() {
        if (pendingLocale != null) {

            Configuration configuration = getResources().getConfiguration();
            configuration.setLocale(pendingLocale);

            DisplayMetrics metrics = new DisplayMetrics();
            //last param being passed and it is the updated configuration
            Resources resources = new Resources(getActivity().getAssets(), metrics, configuration);

            // Kept so that the confirm dialog later shows its message in the previewed language.
            loadingText = resources.getString(R.string.system_loading);

            ((TextView) getView().findViewById(R.id.tv_language))
                    .setText(resources.getString(R.string.setting_language));
            ((TextView) getView().findViewById(R.id.tv_studio_volume))
                    .setText(resources.getString(R.string.setting_studio_sound));
            ((TextView) getView().findViewById(R.id.tv_game_volume))
                    .setText(resources.getString(R.string.setting_game_volume));
            ((TextView) getView().findViewById(R.id.tv_music))
                    .setText(resources.getString(R.string.setting_music));

            // Only the label lists are swapped. The spinners keep the positions they had.
            SettingSpinnerAdapter adapter = (SettingSpinnerAdapter) gameVolumeSpinner.getAdapter();
            ArrayList<SoundEffect.Language> soundLanguages = SoundEffect.getInstance().languages;
            ArrayList<String> labels = new ArrayList<String>();
            for (int i = 0; i < soundLanguages.size(); i++) {
                SoundEffect.Language lang = soundLanguages.get(i);
                if (lang != null) {
                    labels.add(resources.getString(lang.resId));
                }
            }
            adapter.setItems(labels);
            adapter.notifyDataSetChanged();

            SettingSpinnerAdapter adapter1 = (SettingSpinnerAdapter) musicSpinner.getAdapter();
            String[] musicList = resources.getStringArray(R.array.music);
            ArrayList<String> musics1 = new ArrayList<String>();
            Collections.addAll(musics1, musicList);
            adapter1.setItems(musics1);
            adapter1.notifyDataSetChanged();

            ((TextView) getActivity().findViewById(R.id.tv_title)).setText(R.string.menu_setting);

            // Cleared so that further refreshData calls do nothing until another language is
            // chosen.
            pendingLocale = null;
        }
    }

    /**
     * Writes each setting from the current widget values on a separate thread. finishHandler is
     * created when the thread object is built, on the clicking thread, and its message hides the
     * loading dialog and finishes the activity.
     */
    private class SaveSettingsThread extends Thread {
        private Handler finishHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                loadingDialog.hide();
                getActivity().finish();
            }
        };
        /**
         * The fragment's context as captured when confirm was clicked; every preference below is
         * written through it.
         */
        Context context;

        SaveSettingsThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // save Language code
            LanguageManager.saveLanguageCode(context, LanguageManager.getInstance().getLanguages().get(languageSpinner.getSelectedItemPosition()).label);
               // save studio volume
            PreferenceHelper.setInt(context, "StudioVolume", studioVolumeSeekBar.getProgress());

            // save game sound
            PreferenceHelper.setInt(context, "GameVolume", gameVolumeSeekBar.getProgress());
            // The spinner position indexes SoundManager.getSoundLanguages(), the same list
            // setupGameVolumeSpinner used to build the spinner's rows.
            SoundManager.saveGameLanguageCode(context, SoundManager.getSoundLanguages().get(gameVolumeSpinner.getSelectedItemPosition()).label);

            // save music settings
            PreferenceHelper.setInt(context, "MusicVolume", musicSeekBar.getProgress());
            // The music track is saved as a spinner position. loadSettings and syncMusicTrack read
            // it back.
            PreferenceHelper.setInt(context, "NewMusic", musicSpinner.getSelectedItemPosition());


            // load music and switch sound language
            SoundManager.switchLanguage(context, gameSoundLanguage);

            // Runs only after every preference above has been written.
            LanguageManager.applySavedLanguage(getActivity());

            // Sent last, so the dialog hides and the activity finishes only after saving is done.
            finishHandler.sendEmptyMessage(0);
        }
    }

    private LoadingDialog loadingDialog;
    private ImageButton confirmButton;

    private Spinner languageSpinner;
    private SeekBar studioVolumeSeekBar;
    private Spinner gameVolumeSpinner;
    private SeekBar gameVolumeSeekBar;
    private Spinner musicSpinner;
    private SeekBar musicSeekBar;

    /**
     * Defaults that loadSettings overwrites with the saved values before any widget is built.
     */
    String languageCode = "en";
    int studioVolume = 0;
    int gameVolume = 20;
    String gameSoundCode = "eng1";
    int musicVolume = 0;
    int musicIndex = 0;
    /**
     * Updated by the game sound spinner and read by SaveSettingsThread when it switches the sound
     * language.
     */
    SoundEffect.Language gameSoundLanguage = SoundEffect.Language.ENGLISH_1;

    /**
     * Set by the language spinner and consumed, then cleared, by refreshData.
     */
    Locale pendingLocale = null;

    /**
     * Null until the service connects, so setupMusicSpinner installs null at first; the real
     * listener arrives in onServiceConnected.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * Stays empty until a language is previewed; while empty, confirm shows the dialog without a
     * message.
     */
    String loadingText = "";

    /**
     * Both are set only in onServiceConnected, and both are cleared when the service disconnects.
     */
    boolean serviceBound;
    MediaService mediaService;
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            mediaService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Any other binder type is ignored, which leaves serviceBound false and the music
            // spinner without a listener.
            if (service instanceof MediaService.LocalBinder) {
                serviceBound = true;
                MediaService.LocalBinder binder = (MediaService.LocalBinder) service;
                mediaService = binder.getService();

                // Resume play if it's paused
                if (!mediaService.isPlaying()) {
                    // Starts the saved track at the saved volume.
                    mediaService.playMusic(musicIndex, false);
                    mediaService.setVolume(musicVolume);
                }

                // A backup is taken on every connect. syncMusicTrack can restore it, and confirm
                // clears it.
                mediaService.backupMusicList();

                itemSelectedListener = new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Picking the option that is already current is ignored, so it does not
                        // restart the track.
                        if (position == mediaService.getMusicOption())
                            return;
                        // Kept so syncMusicTrack can compare the saved track against the one last
                        // picked here.
                        musicIndex = position;
                        mediaService.playMusic(position, true);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {

                    }
                };
                musicSpinner.setOnItemSelectedListener(itemSelectedListener);
            }
        }
    };

    @Override
    protected void initData(Bundle intentArgs) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * loadSettings must run first, because the setup methods read the fields it loads. The
     * language spinner's listener is attached later through post, so it can rely on
     * gameVolumeSpinner, which is created further down.
     */
    @Override
    protected void bindViews(View rootView) {
        loadSettings();
        setupLanguageSpinner();
        loadingDialog = new LoadingDialog(getActivity());

        // With no context, the service is neither bound nor started.
        Intent intent = new Intent(getContext(), MediaService.class);
        if (getContext() != null) {
            getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            // The service is also started, so it keeps running after the unbind in onDestroy().
            getContext().startService(intent);
        }

        setupGameVolumeSeekBar();
        setupMusicSpinner();
        setupMusicSeekBar();
        setupGameVolumeSpinner();
        setupStudioVolumeSeekBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            getContext().unbindService(serviceConnection);
        }
    }

    /**
     * Restores the saved game and music volumes.
     */
    @Override
    public void onPauseHook() {
        super.onPauseHook();
        if (getContext() != null) {
            // Reads the volumes back from preferences, so unsaved seek bar changes stop sounding
            // once the screen pauses.
            SoundManager.setEffectVolume(SoundManager.getGameVolume(getContext()));
            if (mediaService != null) {
                mediaService.setVolume(SoundManager.getMusicVolume(getContext()));
            }
        }
    }

    /**
     * Re-applies the volumes currently set on the seek bars.
     */
    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // Music volume can be re-applied only once the service is bound; before that, neither
        // volume is touched.
        if (getContext() != null && mediaService != null && serviceBound) {
            SoundManager.setEffectVolume(gameVolumeSeekBar.getProgress());
            mediaService.setVolume(musicSeekBar.getProgress());
        }
    }

    /**
     * Switches playback to the saved music selection.
     */
    public void syncMusicTrack() {
        if (getContext() != null && mediaService != null && serviceBound) {
            final int PREF_DEFAULT_MUSIC = 0;
            int musicIndex = PreferenceHelper.getInt2(getContext(), "NewMusic", PREF_DEFAULT_MUSIC);

            // Start new music
            if (musicIndex != this.musicIndex) {
                mediaService.playMusic(musicIndex, false);
            }

            // A saved index for which getMusicResId returns -1 makes the service restore the music
            // list backed up on connect.
            if (SoundManager.getMusicResId(musicIndex) == -1) {
                mediaService.restoreMusicList();
            }
        }
    }

    /**
     * Copies the saved values into the fields and wires the confirm button. It must run after the
     * fragment's view exists.
     */
    private void loadSettings() {
        // get language code
        languageCode = LanguageManager.getSavedLanguageCode(getContext());
        // get studio volume
        studioVolume = SoundManager.getStudioVolume(getContext());
        // get game sound
        gameVolume = SoundManager.getGameVolume(getContext());
        gameSoundCode = SoundManager.getGameLanguageCode(getContext());
        // get music settings
        musicVolume = SoundManager.getMusicVolume(getContext());
        final int PREF_DEFAULT_MUSIC = 0;
        musicIndex = PreferenceHelper.getInt2(getContext(), "NewMusic", PREF_DEFAULT_MUSIC);

        confirmButton = getView().findViewById(R.id.ib_confirm);
        // The click sound plays for any view that reaches this listener, but the save steps run
        // only for the confirm button's id.
        confirmButton.setOnClickListener((final View view) -> {
            SoundManager.playSound(SoundEffect.Sound.ButtonClick);
            if (view.getId() == R.id.ib_confirm) {
                if (!loadingText.isEmpty()) {
                    loadingDialog.showWithMessage(loadingText);
                } else {
                    loadingDialog.show();
                }

                // Clear music settings backup
                if (mediaService != null) {
                    // Clears the backup taken on connect before the settings are saved.
                    mediaService.clearBackupList();
                }

                // save configuration
                new SaveSettingsThread(getContext()).start();
            }
        });

    }

    /**
     * Sets up the language spinner.
     */
    private void setupLanguageSpinner() {
        ArrayList<LanguageManager.Language> languages = LanguageManager.getInstance().getLanguages();
        ArrayList<String> items = new ArrayList<>();
        for (LanguageManager.Language language : languages) {
            items.add(getString(language.resId));
        }

        SettingSpinnerAdapter adapter = new SettingSpinnerAdapter(items, true/*showIcon*/);
        languageSpinner = getView().findViewById(R.id.spn_language);
        languageSpinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The saved language is selected by matching its display text in the spinner's items.
        languageSpinner.setSelection(LanguageManager.indexOfItem(languageSpinner, getResources().getString(LanguageManager.Language.fromLabel(languageCode).resId)));
        // The listener is attached in a posted runnable, so it is set after this setSelection and
        // after bindViews has finished.
        languageSpinner.post(() -> languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                SoundEffect.Language sl = LanguageManager.getInstance().getLanguages().get(position).soundLanguage;
                // A language with no sound language moves the game sound spinner to ENGLISH_1's
                // position in the sound list.
                if (sl == null) {
                    for (int i = 0; i < SoundEffect.getInstance().languages.size(); i++) {
                        if (SoundEffect.getInstance().languages.get(i).label == SoundEffect.Language.ENGLISH_1.label) {
                            gameVolumeSpinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    gameVolumeSpinner.setSelection(LanguageManager.indexOfItem(gameVolumeSpinner, getResources().getString(sl.resId)));
                }

                // Preview language changes
                pendingLocale = LanguageManager.Language.values()[position].locale;
                SettingFragment.this.refreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        }));

        TapSoundHelper.setupTapSound(languageSpinner);
    }

    /**
     * Sets up the game sound language spinner.
     */
    private void setupGameVolumeSpinner() {

        ArrayList<SoundEffect.Language> languages = SoundManager.getSoundLanguages();
        ArrayList<String> items = new ArrayList<>();
        for (SoundEffect.Language language : languages) {
            items.add(getString(language.resId));
        }
        SettingSpinnerAdapter adapter = new SettingSpinnerAdapter(items, false);
        gameVolumeSpinner = getView().findViewById(R.id.spn_game_volume);
        gameVolumeSpinner.setAdapter(adapter);
        gameVolumeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Records the choice for SaveSettingsThread; nothing is applied until confirm is
                // pressed.
                gameSoundLanguage = SoundManager.getSoundLanguages().get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        gameVolumeSpinner.setSelection(LanguageManager.indexOfItem(gameVolumeSpinner, getResources().getString(SoundEffect.Language.fromLabel(gameSoundCode).resId)));
        TapSoundHelper.setupTapSound(gameVolumeSpinner);
        adapter.notifyDataSetChanged();
    }

    /**
     * Touching this bar zeroes the studio bar, and the effect volume is applied only when the
     * finger lifts.
     */
    private void setupGameVolumeSeekBar() {
        gameVolumeSeekBar = getView().findViewById(R.id.sb_game_volume);
        gameVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                studioVolumeSeekBar.setProgress(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SoundManager.setEffectVolume(seekBar.getProgress());
            }
        });

        // Has no live effect, because onProgressChanged is empty.
        gameVolumeSeekBar.setProgress(gameVolume);
    }

    private void setupMusicSpinner() {
        String[] array = getResources().getStringArray(R.array.music);
        ArrayList<String> items = new ArrayList<>();
        Collections.addAll(items, array);
        SettingSpinnerAdapter adapter = new SettingSpinnerAdapter(items, false);
        musicSpinner = getView().findViewById(R.id.spn_music);
        musicSpinner.setAdapter(adapter);
        musicSpinner.setSelection(musicIndex);
        musicSpinner.setOnItemSelectedListener(itemSelectedListener);

        TapSoundHelper.setupTapSound(musicSpinner);
        adapter.notifyDataSetChanged();
    }

    /**
     * The progress is set before the listener is attached. Dragging then changes the music volume
     * live and updates musicVolume.
     */
    private void setupMusicSeekBar() {
        musicSeekBar = getView().findViewById(R.id.sb_music);
        musicSeekBar.setProgress(musicVolume);
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                musicVolume = progress;
                if (mediaService != null) {
                    mediaService.setVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Only records the studio value. Touching it zeroes the game bar's position, but it does not
     * call setEffectVolume, so the effect volume is unchanged until a later release, pause or
     * resume.
     */
    public void setupStudioVolumeSeekBar() {
        studioVolumeSeekBar = getView().findViewById(R.id.sb_studio_volume);
        studioVolumeSeekBar.setProgress(studioVolume);
        studioVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                studioVolume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                gameVolumeSeekBar.setProgress(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
