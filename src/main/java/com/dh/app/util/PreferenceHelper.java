/*
 * Reads and writes values in the default SharedPreferences and logs each call. Scalar setters use
 * commit, which writes synchronously and returns whether the write succeeded. A list is stored as
 * one Gson JSON string under one key: addToList reads it through getList, appends, and rewrites
 * the whole list through setList, and an empty list removes the key. Both pattern-lock checks read
 * the "pattern_lock_account_list" entry through getList.
 */
package com.dh.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.scene.login.pattern.PatternLockAccountItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper {
    private static final String TAG = "q";

    /**
     * The defaultValue argument is the value that gets stored under key.
     */
    public static boolean setBoolean(Context context, String key, boolean defaultValue) {
        Logger.logDebug(TAG, String.format("%1$s(): key = %2$s, value = %3$s", "setBoolean", key, defaultValue));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, defaultValue);
        return editor.commit();
    }

    /**
     * Returns defaultValue when key is absent. If key holds a non-boolean, SharedPreferences
     * throws ClassCastException, which is not caught here.
     */
    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        Logger.logDebug(TAG, String.format("%1$s(): key = %2$s, value = %3$s", "getBoolean", key, defaultValue));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static boolean setInt(Context context, String key, int defaultValue) {
        Logger.logDebug(TAG, String.format("%1$s(): key = %2$s, value = %3$s", "setInteger", key, defaultValue));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, defaultValue);
        return editor.commit();
    }

    /**
     * Returns defaultValue when key is absent. As with booleans, a value of another type under key
     * throws, uncaught.
     */
    public static int getInt2(Context context, String key, int defaultValue) {
        Logger.logDebug(TAG, String.format("%1$s(): key = %2$s, value = %3$s", "getInteger", key, defaultValue));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static boolean setString(Context context, String key, String value) {
        Logger.logDebug(TAG, String.format("%1$s(): key = %2$s, value = %3$s", "setString", key, value));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Returns value when key is absent, and value may be null. "en" is returned only when the read
     * throws, for example when key holds a non-string.
     */
    public static String getString2(Context context, String key, String value) {
        Logger.logDebug(TAG, String.format("%1$s(): key = %2$s, value = %3$s", "getString", key, value));
        String result = "en";
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            result = sharedPreferences.getString(key, value);
        } catch (Exception e) {
            result = "en";
        }
        return result;
    }

    /**
     * Missing or unreadable data is treated as an empty list: getList returns null on a parse
     * failure, so a corrupt entry is replaced by a one-item list. No duplicate check is made. The
     * method returns false if any step throws.
     */
    public static <T extends SuperModel> boolean addToList(Context context, String key, T object, Type listType) {
        Logger.logDebug(TAG, "addToList key:" + key);
        try {
            List<T> list = getList(context, key, listType);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(object);
            return PreferenceHelper.<T>setList(context, key, list);
        } catch (Exception e) {
            if (e != null)
                Logger.logDebug(TAG, "addToList error:" + e.getLocalizedMessage());
            return false;
        }
    }

    public static <T> boolean setList(Context context, String key, List<T> list) {
        Logger.logDebug(TAG, "setList key:" + key);
        try {
            // A null or empty list removes the key instead of storing "[]". After that, getList
            // returns null, not an empty list.
            if (list != null && list.size() != 0) {
                Gson gson = new Gson();
                String json = gson.toJson(list);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, json);
                return editor.commit();
            } else {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove(key);
                return editor.commit();
            }
        } catch (Exception e) {
            if (e != null)
                Logger.logDebug(TAG, "setList error:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * listType must be the full generic list type, such as one from a TypeToken, for Gson to build
     * elements of T. The method returns null when key is absent, when the value is not a string,
     * or when the JSON fails to parse.
     */
    public static <T extends SuperModel> List<T> getList(Context context, String key, Type listType) {
        Logger.logDebug(TAG, "getList key:" + key);
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String shard = sharedPreferences.getString(key, null);
            if (shard == null)
                return null;
            Gson gson = new Gson();
            List<T> list = gson.fromJson(shard, listType);
            // Only the indices are logged, never element contents.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Logger.logDebug(TAG, "list[:" + String.valueOf(i) + "]");
                }
            }
            return list;
        } catch (Exception e) {
            if (e != null)
                Logger.logDebug(TAG, "getList error" + e.getLocalizedMessage());
            return null;
        }
    }

    public static boolean hasPatternLockAccounts(Context context) {
        List<PatternLockAccountItem> having = getList(context, "pattern_lock_account_list",
                new TypeToken<List<PatternLockAccountItem>>() {
                }.getType());

        // Returns true only when the entry parses into a list with at least one item.
        if (having != null && having.size() > 0) {
            return true;
        }
        return false;
    }

    public static boolean hasPatternLockAccount(Context context, String account) {
        List<PatternLockAccountItem> having = getList(context, "pattern_lock_account_list",
                new TypeToken<List<PatternLockAccountItem>>() {
                }.getType());

        if (having == null) {
            return false;
        }

        String temp = account;
        String tempRegistered;
        // Uses an exact, case-sensitive equals. A null account gives false, while a stored item
        // whose account is null throws NullPointerException.
        for (int i = 0; i < having.size(); i++) {
            tempRegistered = having.get(i).getAccount();
            if (tempRegistered.equals(temp))
                return true;
        }
        return false;
    }
}
