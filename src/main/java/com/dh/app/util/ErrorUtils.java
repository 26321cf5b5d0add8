/*
 * Turns failures into user-facing messages. getErrorCode extracts a GameError from a Throwable,
 * and the login and bet methods map that code to localized strings, either appending text or
 * replacing it for specific codes. The Throwable overloads run getErrorCode first.
 */
package com.dh.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.dh.app.R;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.exception.GameException;
import com.dh.app.manager.LanguageManager;

import java9.util.concurrent.CompletionException;

public class ErrorUtils {

    public static String getAppUpdateString(Context context, Throwable ex) {
        return getAppUpdateString(context, getErrorCode(ex));
    }

    public static String getAppUpdateString(Context context, GameError errorCode) {
        String errString = "";

        switch (errorCode) {

        }

        return errString;
    }

    public static String getLoginString(Context context, Throwable ex) {
        return getLoginString(context, getErrorCode(ex));
    }

    /**
     * The result is always the login-failed string followed by a reason in parentheses: a
     * localized text for the listed ordinals, or the code's getValue otherwise. Example: a code
     * with ordinal 147 gives the login-failed text followed by the pattern-not-matched text in
     * parentheses. The ordinals depend on GameError's declaration order, so reordering that enum
     * changes which message each code gets.
     */
    public static String getLoginString(Context context, GameError errorCode) {
        String errString = context.getString(R.string.system_login_failed);

        // Cases are GameError ordinals
        switch (errorCode.ordinal()) {
            case 22:
            case 150:
            case 160:
                errString += "(" + context.getString(R.string.system_maintaining) + ")";
                break;
            case 46:
            case 106:
            case 148:
                errString += "(" + context.getString(R.string.system_account_locked) + ")";
                break;
            case 132:
            case 134:
            case 135:
            case 140:
                errString += "(" + context.getString(R.string.system_incorrect_account_and_password) + ")";
                break;
            case 147:
                errString += "(" + context.getString(R.string.pattern_not_matched) + ")";
                break;
            default:
                errString += "(" + errorCode.getValue() + ")";
                break;
        }

        return errString;
    }

    public static String getBetString(Context context, Throwable ex) {
        return getBetString(context, getErrorCode(ex));
    }

    public static String getBetString(Context context, GameError errorCode) {
        // Looks up a per-code localized message using the code's string form. An empty or null
        // result falls back to the bet-failed text with the code in parentheses.
        String errString = LanguageManager.lookup(R.string.system_commonwalleterror, String.valueOf(errorCode));

        if (TextUtils.isEmpty(errString)) {
            errString = context.getString(R.string.system_bet_failed) + "(" + errorCode.toString() + ")";
        }

        // These six codes replace whatever message was chosen above with a fixed text; every other
        // code keeps it.
        switch (errorCode) {
            case AccountMaxWin:
                errString = context.getString(R.string.system_bet_exceed_max_balance);
                break;

            case NotEnoughMoney:
                errString = context.getString(R.string.system_not_enough_money);
                break;

            case BetTimeOut:
                errString = context.getString(R.string.system_bet_timeout);
                break;

            case MaxWinAmount:
                errString = context.getString(R.string.system_bet_exceed_max_win);
                break;

            case OutOfLimitRed:
                errString = context.getString(R.string.system_bet_out_of_limit_red);
                break;

            case BelowMinBet:
                errString = context.getString(R.string.system_bet_below_min_bet);
                break;

        }

        return errString;
    }

    /**
     * Unwraps one level of the java9 backport's CompletionException, then reads the code from a
     * GameException. Anything else, including null or a CompletionException that wraps another
     * type, yields UnknownError.
     */
    public static GameError getErrorCode(final Throwable ex) {
        GameError errorCode = GameError.UnknownError;
        Throwable cause;
        if (ex instanceof CompletionException) {
            cause = ex.getCause();
        } else {
            cause = ex;
        }

        if (cause instanceof GameException) {
            errorCode = ((GameException)cause).getErrorCode();
        }

        return errorCode;
    }
}
