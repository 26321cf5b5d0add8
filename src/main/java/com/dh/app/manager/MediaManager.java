/*
 * Serves as a static facade over the SoundEffect singleton for loading, playing and releasing
 * sounds. It also offers SharedPreferencesUtils accessors for volume and language settings, and
 * maps a music choice index to a raw resource. Every sound call goes through
 * SoundEffect.getInstance(), so all callers share one player state until releaseSoundPool frees
 * it. Volume and language getters fall back to fixed defaults when the key was never written.
 */
package com.dh.app.manager;

import android.content.Context;

import com.dh.app.R;
import com.dh.app.util.SharedPreferencesUtils;

import java.util.ArrayList;

public class MediaManager {

    public static final String MUSIC = "Music";
    public static final String GAME_VOLUME = "GameVolume";
    public static final String STUDIO_VOLUME = "StudioVolume";
    public static final String MUSIC_VOLUME = "MusicVolume";
    private static final String GAME_LANGUAGE = "GameLanguageCode";

    /**
     * Calls loadLanguage with true and hands back its load result; loadAllSoundEffect below calls
     * the same method with false and discards the result.
     */
    public static SoundEffect.SoundLoadResult initSoundEffect(Context context, SoundEffect.Language language) {
        return SoundEffect.getInstance().loadLanguage(context, language, true);
    }

    public static void loadSingleSoundEffect(Context context, SoundEffect.Sound sound, int maxStreams) {
        SoundEffect.getInstance().loadSound(context, sound, maxStreams);
    }

    public static void loadAllSoundEffect(Context context, SoundEffect.Language language) {
        SoundEffect.getInstance().loadLanguage(context, language, false);
    }

    public static void playSoundEffect(SoundEffect.Sound sound) {
        SoundEffect.getInstance().play(sound);
    }

    /**
     * The rate argument is passed unchanged to playWithVolume.
     */
    public static void playMoneyWheelResultSoundEffect(SoundEffect.Sound sound, float rate) {
        SoundEffect.getInstance().playWithVolume(sound, rate);
    }

    public static void setSoundEffectVolume(int volume) {
        SoundEffect.getInstance().setVolume(volume);
    }

    public static void releaseSoundPool() {
        SoundEffect.getInstance().releasePlayers();
    }

    public static void playVoice(Context context, int index, SoundEffect.Sound... voices) {
        // Passes the start index and the varargs list of voices straight to playSequence.
        SoundEffect.getInstance().playSequence(context, index, voices);
    }

    public static int getStudioVolume(Context context) {
        // Studio and music volume default to 0 when unset, while game volume defaults to 20.
        return SharedPreferencesUtils.getInteger(context, STUDIO_VOLUME, 0);
    }

    public static int getMusicVolume(Context context) {
        return SharedPreferencesUtils.getInteger(context, MUSIC_VOLUME, 0);
    }

    public static int getGameVolume(Context context) {
        return SharedPreferencesUtils.getInteger(context, GAME_VOLUME, 20);
    }

    public static String getGameLanguage(Context context) {
        // Returns the code "eng1" when no language has been stored.
        return SharedPreferencesUtils.getString(context, GAME_LANGUAGE, "eng1");
    }

    public static boolean setGameLanguage(Context context, String languageCode) {
        // Returns whatever success flag setString reports.
        return SharedPreferencesUtils.setString(context, GAME_LANGUAGE, languageCode);
    }

    public static ArrayList<SoundEffect.Language> getSpinnerList() {
        return SoundEffect.getInstance().getLanguages();
    }

    /**
     * Positions 0 to 4 map to tracks a to e. Any other value, negative or too large, falls back to
     * music_a; for example, 7 gives music_a.
     */
    public static int findMusicByPreference(int position) {
        switch (position) {
            case 0: return R.raw.music_a;

            case 1: return R.raw.music_b;

            case 2: return R.raw.music_c;

            case 3: return R.raw.music_d;

            case 4: return R.raw.music_e;

            default: return R.raw.music_a;
        }
    }

}
