/*
 * Turns errors into user-facing strings for login and betting failures. Throwables are first
 * reduced to a GameError by toGameError, which unwraps one CompletionException layer and falls
 * back to UnknownError. The GameError overloads then build the message from string resources.
 */
package com.dh.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.dh.app.core.constant.GameError;
import com.dh.app.core.exception.GameException;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;

import java9.util.concurrent.CompletionException;

public class ErrorMessages {

    public static String getErrorMessage(Context context, Throwable e) {
        GameError code = toGameError(e);
        return getErrorMessage(context, code);
    }

    public static String getErrorMessage(Context context, GameError code) {
        // Every login message starts with the generic failure text and appends one parenthesized
        // detail, so the result always has the form base(detail).
        String msg = context.getString(R.string.system_login_failed);
        // cases are GameError ordinals
        switch (code.ordinal()) {
            case 132:
            case 134:
            case 135:
            case 140:
                msg += "(" + context.getString(R.string.system_incorrect_account_and_password) + ")";
                break;
            case 46:
            case 106:
            case 148:
                msg += "(" + context.getString(R.string.system_account_locked) + ")";
                break;
            case 22:
            case 150:
            case 160:
                msg += "(" + context.getString(R.string.system_maintaining) + ")";
                break;
            case 147:
                msg += "(" + context.getString(R.string.pattern_not_matched) + ")";
                break;
            default:
                // Unlisted codes show their getValue() inside the parentheses, so the message
                // still carries a code.
                msg += "(" + code.getValue() + ")";
                break;
        }
        return msg;
    }

    public static String getBetErrorMessage(Context context, Throwable e) {
        GameError code = toGameError(e);
        return getBetErrorMessage(context, code);
    }

    public static String getBetErrorMessage(Context context, GameError code) {
        // The lookup key is the code's string form, so it matches entries keyed by the constant's
        // toString().
        String msg = LanguageManager.lookup(R.string.system_commonwalleterror, String.valueOf(code));

        // 如果查不到 CommonWalletError 的錯誤訊息，使用預設錯誤訊息
        if (TextUtils.isEmpty(msg))
            msg = context.getString(R.string.system_bet_failed) + "(" + code.toString() + ")";

        // These six codes replace whatever the lookup or fallback produced with a fixed resource
        // string.
        switch (code) {
            case BetTimeOut:
                msg = context.getString(R.string.system_bet_timeout);
                break;
            case NotEnoughMoney:
                msg = context.getString(R.string.system_not_enough_money);
                break;
            case AccountMaxWin:
                msg = context.getString(R.string.system_bet_exceed_max_balance);
                break;
            case MaxWinAmount:
                msg = context.getString(R.string.system_bet_exceed_max_win);
                break;
            case OutOfLimitRed:
                msg = context.getString(R.string.system_bet_out_of_limit_red);
                break;
            case BelowMinBet:
                msg = context.getString(R.string.system_bet_below_min_bet);
                break;
            default:
                break;
        }

        return msg;
    }

    public static GameError toGameError(Throwable e) {
        // Only one wrapping layer is removed; a null cause, or any throwable that is not a
        // GameException, yields UnknownError.
        if (e instanceof CompletionException) {
            e = e.getCause();
        }
        GameError code = GameError.UnknownError;
        if (e instanceof GameException) {
            code = ((GameException) e).getErrorCode();
        }
        return code;
    }
}
