/*
 * Stores per-screen display choices in preferences through PreferenceHelper. Most keys are built
 * from the panel class's simple name plus a fixed suffix, so each panel keeps its own values, and
 * classes sharing a simple name share them. The bet-area key also appends the logged-in user id
 * from GameCore's lobby session, keeping that choice per user. The sidebet flag is the one global
 * setting. Getters supply defaults when nothing is stored: video on and HD true, win points,
 * sidebet and zoom false, positions 0.
 */
package com.dh.app.manager;

import android.content.Context;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.BetPanelType;
import com.dh.app.util.PreferenceHelper;

import java.util.ArrayList;

public class PanelSettings {

    public static void setVideoOn(Context context, Class panelClass, boolean on) {
        PreferenceHelper.setBoolean(context, panelClass.getSimpleName() + "_video_on", on);
    }

    public static boolean isVideoOn(Context context, Class panelClass) {
        return PreferenceHelper.getBoolean2(context, panelClass.getSimpleName() + "_video_on", true);
    }

    public static void setVideoHd(Context context, Class panelClass, boolean hd) {
        PreferenceHelper.setBoolean(context, panelClass.getSimpleName() + "_video_hd", hd);
    }

    public static boolean isVideoHd(Context context, Class panelClass) {
        return PreferenceHelper.getBoolean2(context, panelClass.getSimpleName() + "_video_hd", true);
    }

    public static void setBottomTabPosition(Context context, Class panelClass, int position) {
        PreferenceHelper.setInt(context, panelClass.getSimpleName() + "_bottom_tab_position", position);
    }

    public static int getBottomTabPosition(Context context, Class panelClass) {
        return PreferenceHelper.getInt2(context, panelClass.getSimpleName() + "_bottom_tab_position", 0);
    }

    public static void setShowWinPoint(Context context, Class panelClass, boolean show) {
        PreferenceHelper.setBoolean(context, panelClass.getSimpleName() + "_show_win_point", show);
    }

    public static boolean isShowWinPoint(Context context, Class panelClass) {
        return PreferenceHelper.getBoolean2(context, panelClass.getSimpleName() + "_show_win_point", false);
    }

    public static void setChipListPosition(Context context, Class panelClass, int position) {
        PreferenceHelper.setInt(context, panelClass.getSimpleName() + "_chip_list_position", position);
    }

    public static int getChipListPosition(Context context, Class panelClass) {
        return PreferenceHelper.getInt2(context, panelClass.getSimpleName() + "_chip_list_position", 0);
    }

    public static void setBetAreaPosition(Context context, Class panelClass, String value) {
        // A lobby session must exist when this is called, because the user id is read to build the
        // key.
        PreferenceHelper.setString(context, panelClass.getSimpleName() + "_bet_area_position" + GameCore.getInstance().getLobbySession().getUserId(), value);
    }

    /**
     * Turns the saved bet-area string into an index into typelist, so the caller can select the
     * matching entry.
     */
    public static int getBetAreaPosition(Context context, Class panelClass, ArrayList<BetPanelType> typelist) {
        // 這裡去判斷已記錄的下注區在列表中的下標
        String selected = PreferenceHelper.getString2(context, panelClass.getSimpleName() + "_bet_area_position" + GameCore.getInstance().getLobbySession().getUserId(), "");
        boolean isFound = false;
        BetPanelType[] alltypes = BetPanelType.values();
        for (int i = 0; i < alltypes.length; i++) {
            // The saved string must equal some constant's getValue(). An empty or unknown value
            // leaves isFound false.
            if (alltypes[i].getValue().equals(selected)) {
                isFound = true;
                break;
            }
        }

        if (!isFound) {
            return 0;
        }
        // After the getValue check passes, the constant is resolved by enum name through valueOf.
        BetPanelType selectedtype = BetPanelType.valueOf(selected);
        if (typelist != null) {
            for (int i = 0; i < typelist.size(); i++) {
                if (typelist.get(i) == selectedtype) {
                    return i;
                }
            }
        }
        // Returns 0 when typelist is null or does not contain the saved type, so the first entry
        // is selected.
        return 0;
    }

    public static void setShowSidebet(Context context, boolean show) {
        // Not prefixed with a panel class, so the setting applies to every panel.
        PreferenceHelper.setBoolean(context, "show_sidebet", show);
    }

    public static boolean isShowSidebet(Context context) {
        return PreferenceHelper.getBoolean2(context, "show_sidebet", false);
    }

    // 記錄視訊是否撐滿全螢幕
    public static void setVideoZoom(Context context, Class panelClass, boolean zoom) {
        PreferenceHelper.setBoolean(context, panelClass.getSimpleName() + "_video_zoom", zoom);
    }

    public static boolean isVideoZoom(Context context, Class panelClass) {
        return PreferenceHelper.getBoolean2(context, panelClass.getSimpleName() + "_video_zoom", false);
    }
}
