/*
 * Static entry points to the SoundEffect singleton for loading and playing sounds, plus preference
 * reads for volume and voice-language settings. preloadLanguage is the forced path: it resets the
 * pool and returns the language's sounds and resource ids without loading them, so the caller can
 * feed each pair to loadSound. switchLanguage loads all sounds at once unless the language is
 * already current. Volume getters return stored values or their defaults: studio 50, music 0, game
 * 0.
 */
package com.dh.app.manager;

import android.content.Context;

import com.dh.app.sa.R;
import com.dh.app.util.PreferenceHelper;

import java.util.ArrayList;

public class SoundManager {


    public static SoundEffect.SoundLoadResult preloadLanguage(Context context, SoundEffect.Language language) {
        return SoundEffect.getInstance().loadLanguage(context, language, true);
    }

    public static void loadSound(Context context, SoundEffect.Sound sound, int resId) {
        SoundEffect.getInstance().loadSound(context, sound, resId);
    }

    public static void switchLanguage(Context context, SoundEffect.Language language) {
        SoundEffect.getInstance().loadLanguage(context, language, false);
    }

    public static void playSound(SoundEffect.Sound sound) {
        SoundEffect.getInstance().play(sound);
    }

    public static void playSoundWithVolume(SoundEffect.Sound sound, float volume) {
        SoundEffect.getInstance().playWithVolume(sound, volume);
    }

    public static void setEffectVolume(int volume) {
        SoundEffect.getInstance().setVolume(volume);
    }

    public static void playVoice(Context context, int delayTime, SoundEffect.Sound... sounds) {
        // delayTime is the pause, in milliseconds, between the end of one clip and the start of
        // the next.
        SoundEffect.getInstance().playSequence(context, delayTime, sounds);
    }

    public static int getStudioVolume(Context context) {
        return PreferenceHelper.getInt2(context, "StudioVolume", 50);
    }

    public static int getMusicVolume(Context context) {
        return PreferenceHelper.getInt2(context, "MusicVolume", 0);
    }

    public static int getGameVolume(Context context) {
        return PreferenceHelper.getInt2(context, "GameVolume", 0);
    }

    public static String getGameLanguageCode(Context context) {
        // Defaults to the first English voice's label when no code is saved.
        return PreferenceHelper.getString2(context, "GameLanguageCode", SoundEffect.Language.ENGLISH_1.label);
    }

    public static boolean saveGameLanguageCode(Context context, String value) {
        return PreferenceHelper.setString(context, "GameLanguageCode", value);
    }

    public static ArrayList<SoundEffect.Language> getSoundLanguages() {
        return SoundEffect.getInstance().getLanguages();
    }

    /**
     * Track 0 and any index outside 1–7 return -1, which means no music track.
     */
    public static int getMusicResId(int trackIndex) {
        switch (trackIndex) {
            case 0:
            default:
                return -1;
            case 1:
                return R.raw.music_1;
            case 2:
                return R.raw.music_2;
            case 3:
                return R.raw.music_3;
            case 4:
                return R.raw.music_4;
            case 5:
                return R.raw.music_5;
            case 6:
                return R.raw.music_6;
            case 7:
                return R.raw.music_7;
        }
    }
}
