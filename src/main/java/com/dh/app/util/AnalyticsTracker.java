/*
 * Builds Firebase Analytics events for login attempts, clicks and pattern create/reset flows, and
 * reports the current screen name for activities. The public log methods only choose string values
 * such as the result, the failure reason or the Create/Reset label. They then hand off to one
 * private sender per event type, which packs a Bundle and calls
 * FirebaseAnalytics.getInstance(context).logEvent. Screen tracking maps an activity's class to a
 * fixed name and skips the report when no name matches. getScreenName does the same mapping for
 * fragments but only returns the name, leaving the reporting to its caller.
 */
package com.dh.app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.LoginMethod;
import com.dh.app.scene.baccarat.BaccaratActivity;
import com.dh.app.scene.dragontiger.DragonTigerActivity;
import com.dh.app.scene.landing.LoadingScreenActivity;
import com.dh.app.scene.login.GeneralLoginActivity;
import com.dh.app.scene.login.normal.NewLoginScreenActivity;
import com.dh.app.scene.login.pattern.NewPatternLockActivity;
import com.dh.app.scene.login.qrcode.QRCodeReaderActivity;
import com.dh.app.scene.main.gamehall.CategoryFragment;
import com.dh.app.scene.main.lobby.LobbyFragment;
import com.dh.app.scene.moneywheel.MoneyWheelActivity;
import com.dh.app.scene.other.betlog.detail.BetLogDetailFragment;
import com.dh.app.scene.other.betlog.master.BetLogFragment;
import com.dh.app.scene.other.betlog.master.BetLogListFragment;
import com.dh.app.scene.other.changepassword.ChangePasswordFragment;
import com.dh.app.scene.other.feedback.FeedbackFragment;
import com.dh.app.scene.other.memberreport.MemberReportDetailFragment;
import com.dh.app.scene.other.memberreport.MemberReportFragment;
import com.dh.app.scene.other.setting.SettingFragment;
import com.dh.app.scene.slotgame.SlotGameLobbyFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    public static void logLogin(Context context, LoginMethod method) {
        // A success carries an empty reason so every login event has the same three parameters.
        sendLoginEvent(context, method, true, "");
    }

    public static void logLogin(Context context, LoginMethod method, GameError error) {
        // A null error is reported as "Unknown"; otherwise the reason is the error's getValue()
        // rendered through String.valueOf.
        String reason = error == null ? "Unknown" : String.valueOf(error.getValue());
        sendLoginEvent(context, method, false, reason);
    }

    public static void logClick(Context context, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        // The event name is always "click"; the caller's name is the only parameter, so distinct
        // buttons are told apart only by that string.
        FirebaseAnalytics.getInstance(context).logEvent("click", bundle);
    }

    public static void logDrawPattern(Context context) {
        // The Create/Reset label reads the lobby session's pattern flag at call time, so on a
        // first creation this must be logged before the session's flag turns true, or it is
        // reported as "Reset".
        String method = GameCore.getInstance().getLobbySession().isPatternExisted() ? "Reset" : "Create";
        String type = "Draw";
        sendPatternEvent(context, method, type, true, "");
    }

    public static void logDrawPatternFailure(Context context, String reason) {
        String method = GameCore.getInstance().getLobbySession().isPatternExisted() ? "Reset" : "Create";
        String type = "Draw";
        sendPatternEvent(context, method, type, false, reason);
    }

    public static void logSetPattern(Context context) {
        String method = GameCore.getInstance().getLobbySession().isPatternExisted() ? "Reset" : "Create";
        String type = "Set";
        sendPatternEvent(context, method, type, true, "");
    }

    public static void logSetPatternFailure(Context context, GameError error) {
        String method = GameCore.getInstance().getLobbySession().isPatternExisted() ? "Reset" : "Create";
        String type = "Set";
        String reason = error == null ? "Unknown" : String.valueOf(error.getValue());
        sendPatternEvent(context, method, type, false, reason);
    }

    private static void sendLoginEvent(Context context, LoginMethod method, boolean result, String reason) {
        Bundle eventBundle = new Bundle();
        // method must be non-null, since its toString() is taken unguarded.
        eventBundle.putString("method", method.toString());
        eventBundle.putString("result", result ? "Success" : "Fail");
        eventBundle.putString("reason", reason);
        FirebaseAnalytics.getInstance(context).logEvent("login", eventBundle);
    }

    private static void sendPatternEvent(Context context, String method, String type, boolean result, String reason) {
        Bundle eventBundle = new Bundle();
        eventBundle.putString("method", method);
        eventBundle.putString("type", type);
        eventBundle.putString("result", result ? "Success" : "Fail");
        eventBundle.putString("reason", reason);
        // All four pattern methods share this one event name; the method and type parameters
        // (Create/Reset, Draw/Set) are what separate the flows in reports.
        FirebaseAnalytics.getInstance(context).logEvent("create_or_reset_pattern", eventBundle);
    }

    public static void logScreen(Activity activity) {
        if (activity == null)
            return;

        String screenName = "";
        // The first matching instanceof wins, so a subclass of a listed activity must appear above
        // its parent to get its own name; an unlisted activity leaves the name empty.
        if (activity instanceof LoadingScreenActivity) {
            screenName = "LoadingScreen";
        } else if (activity instanceof GeneralLoginActivity) {
            screenName = "GeneralLoginScreen";
        } else if (activity instanceof QRCodeReaderActivity) {
            screenName = "QrcodeLoginScreen";
        } else if (activity instanceof NewPatternLockActivity) {
            screenName = "PatternLoginScreen";
        } else if (activity instanceof NewLoginScreenActivity) {
            screenName = "NormalLoginScreen";
        } else if (activity instanceof MoneyWheelActivity) {
            screenName = "MoneyWheelScreen";
        } else if (activity instanceof DragonTigerActivity) {
            screenName = "DragonTigerScreen";
        } else if (activity instanceof BaccaratActivity) {
            screenName = "BaccaratScreen";
        }

        // An empty name makes setCurrentScreen2 return without reporting.
        setCurrentScreen2(activity, screenName);
    }

    public static void setCurrentScreen2(Activity activity, String screenName) {
        // screenName must be non-null because equals is called on it; an empty string means "not
        // tracked" and nothing is sent.
        if (activity == null || screenName.equals(""))
            return;
        sendScreenName(activity, screenName);
    }

    public static String getScreenName(BaseSupportFragment fragment) {
        String screenName = "";
        // A null fragment fails every instanceof test and yields the empty string, as does any
        // unlisted fragment; order matters the same way as in logScreen.
        if (fragment instanceof CategoryFragment) {
            screenName = "GameHallScreen";
        } else if (fragment instanceof SlotGameLobbyFragment) {
            screenName = "OtherGamesLobbyScreen";
        } else if (fragment instanceof LobbyFragment) {
            screenName = "BaccaratLobbyScreen";
        } else if (fragment instanceof MemberReportFragment) {
            screenName = "MemberReportScreen";
        } else if (fragment instanceof BetLogFragment) {
            screenName = "BetLogScreen";
        } else if (fragment instanceof BetLogListFragment) {
            screenName = "BetLogListScreen";
        } else if (fragment instanceof BetLogDetailFragment) {
            screenName = "BetLogDetailScreen";
        } else if (fragment instanceof MemberReportDetailFragment) {
            screenName = "MemberReportDetailScreen";
        } else if (fragment instanceof ChangePasswordFragment) {
            screenName = "ChangePasswordScreen";
        } else if (fragment instanceof SettingFragment) {
            screenName = "SettingScreen";
        } else if (fragment instanceof FeedbackFragment) {
            screenName = "FeedbackScreen";
        }

        return screenName;
    }

    private static void sendScreenName(Activity activity, String screenName) {
        // The activity serves both as the Context for the Firebase instance and as the screen
        // being named; the screen class override is passed as null.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenName, null);
    }
}
