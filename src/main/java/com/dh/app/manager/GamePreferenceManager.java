/*
 * Stores per-screen game settings through SharedPreferencesUtils, building each key from the
 * simple name of the given class plus a fixed suffix, so each activity class keeps its own values.
 * Every setting has a setter and a getter, and the two meet only when called with the same class.
 * Getters return a fixed default when nothing has been stored yet. The side bet flag is the one
 * setting keyed without a class name, so it is shared by all screens.
 */
package com.dh.app.manager;

import android.content.Context;

import com.dh.app.util.SharedPreferencesUtils;

public class GamePreferenceManager {

    private static final String VIDEO_ON_SUFFIX = "_video_on";
    private static final String VIDEO_HD_SUFFIX = "_video_hd";
    private static final String BOTTOM_TAB_POSITION_SUFFIX = "_bottom_tab_position";
    private static final String SHOW_WIN_POINT_SUFFIX = "_show_win_point";
    /**
     * Despite lacking the _SUFFIX name, this and BET_AREA_POSITION are appended to the class name
     * like the suffixes above.
     */
    private static final String CHIP_LIST_POSITION = "_chip_list_position";
    private static final String BET_AREA_POSITION = "_bet_area_position";
    /**
     * Used on its own as the full key, with no leading underscore and no class prefix.
     */
    private static final String SHOW_SIDEBET = "show_sidebet";


    /**
     * For a class whose simple name is BaccaratActivity the key becomes
     * "BaccaratActivity_video_on". Because only the simple name is used, two classes with the same
     * simple name in different packages share the same keys.
     */
    public static void setVideoOn(Context context, Class clazz, boolean isOn) {
        SharedPreferencesUtils.setBoolean(context, clazz.getSimpleName() + VIDEO_ON_SUFFIX, isOn);
    }

    public static boolean isVideoOn(Context context, Class clazz) {
        // Defaults to true, so video counts as on until it is switched off.
        return SharedPreferencesUtils.getBoolean(context, clazz.getSimpleName() + VIDEO_ON_SUFFIX, true);
    }

    public static void setVideoHd(Context context, Class clazz, boolean isOn) {
        SharedPreferencesUtils.setBoolean(context, clazz.getSimpleName() + VIDEO_HD_SUFFIX, isOn);
    }

    public static boolean isHdVideo(Context context, Class clazz) {
        // HD also defaults to true when never set.
        return SharedPreferencesUtils.getBoolean(context, clazz.getSimpleName() + VIDEO_HD_SUFFIX, true);
    }

    public static void setBottomTabPosition(Context context, Class clazz, int position) {
        SharedPreferencesUtils.setInteger(context, clazz.getSimpleName() + BOTTOM_TAB_POSITION_SUFFIX, position);
    }

    public static int getBottomTabPosition(Context context, Class clazz) {
        // Returns 0 when unset; the stored position is not range-checked here, so callers must
        // clamp it to their own tab count.
        return SharedPreferencesUtils.getInteger(context, clazz.getSimpleName() + BOTTOM_TAB_POSITION_SUFFIX, 0);
    }

    public static void setShowWinPoint(Context context, Class clazz, boolean isShow) {
        SharedPreferencesUtils.setBoolean(context, clazz.getSimpleName() + SHOW_WIN_POINT_SUFFIX, isShow);
    }

    public static boolean isShowWinPoint(Context context, Class clazz) {
        // Defaults to false; the bead road renderer reads this flag with BaccaratActivity.class to
        // choose between result icons and point icons.
        return SharedPreferencesUtils.getBoolean(context, clazz.getSimpleName() + SHOW_WIN_POINT_SUFFIX, false);
    }

    public static void setChipListPosition(Context context, Class clazz, int position) {
        SharedPreferencesUtils.setInteger(context, clazz.getSimpleName() + CHIP_LIST_POSITION, position);
    }

    public static int getChipListPosition(Context context, Class clazz) {
        // Like the other position getters, falls back to 0 and performs no bounds check.
        return SharedPreferencesUtils.getInteger(context, clazz.getSimpleName() + CHIP_LIST_POSITION, 0);
    }

    public static void setBetAreaPosition(Context context, Class clazz, int currentPosition) {
        SharedPreferencesUtils.setInteger(context, clazz.getSimpleName() + BET_AREA_POSITION, currentPosition);
    }

    public static int getBetAreaPosition(Context context, Class clazz) {
        return SharedPreferencesUtils.getInteger(context, clazz.getSimpleName() + BET_AREA_POSITION, 0);
    }

    /**
     * Global switch: one stored value applies to every screen.
     */
    public static void setShowSidebet(Context context, boolean isOpen) {
        SharedPreferencesUtils.setBoolean(context, SHOW_SIDEBET, isOpen);
    }

    public static boolean isShowSidebet(Context context) {
        return SharedPreferencesUtils.getBoolean(context, SHOW_SIDEBET, false);
    }


}
