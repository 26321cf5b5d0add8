/*
 * Reads and writes typed values in the default SharedPreferences, logging each call through
 * LogUtils, and stores each list as one Gson JSON string per key. Every setter uses commit, which
 * writes synchronously and returns whether the write succeeded. getList, setList and addToList
 * form a read-modify-write cycle around that JSON, and the pattern-lock helpers query the list
 * stored under "pattern_lock_account_list".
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

public class SharedPreferencesUtils {

    private static final String TAG = "SharedPreferencesUtils";
    /**
     * The arguments are the method name, the key, and the value or default.
     */
    private static final String DEBUG_LOG_FORMAT = "%1$s(): key = %2$s, value = %3$s";

    public static boolean setBoolean(Context context, String key, boolean value) {
        LogUtils.d(TAG, String.format(DEBUG_LOG_FORMAT, "setBoolean", key, value));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(key, value);

        // commit blocks until the write finishes, and its success flag is handed back to the
        // caller.
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // The logged value is the default, not the stored one.
        LogUtils.d(TAG, String.format(DEBUG_LOG_FORMAT, "getBoolean", key, defValue));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getBoolean(key, defValue);
    }

    public static boolean setFloat(Context context, String key, float value) {
        LogUtils.d(TAG, String.format(DEBUG_LOG_FORMAT, "setFloat", key, value));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putFloat(key, value);

        return editor.commit();
    }

    public static Float getFloat(Context context, String key, float defValue) {
        LogUtils.d(TAG, String.format(DEBUG_LOG_FORMAT, "getFloat", key, defValue));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Boxed into a Float on return.
        return preferences.getFloat(key, defValue);
    }

    public static boolean setInteger(Context context, String key, int value) {
        LogUtils.d(TAG, String.format(DEBUG_LOG_FORMAT, "setInteger", key, value));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(key, value);

        return editor.commit();
    }

    public static int getInteger(Context context, String key, int defValue) {
        LogUtils.d(TAG, String.format(DEBUG_LOG_FORMAT, "getInteger", key, defValue));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(key, defValue);
    }

    public static boolean setLong(Context context, String key, long value) {
        LogUtils.d(TAG, String.format(DEBUG_LOG_FORMAT, "setLong", key, value));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putLong(key, value);

        return editor.commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        LogUtils.d(TAG, String.format(DEBUG_LOG_FORMAT, "getLong", key, defValue));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getLong(key, defValue);
    }

    public static boolean setString(Context context, String key, String value) {
        LogUtils.d(TAG, String.format(DEBUG_LOG_FORMAT, "setString", key, value));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(key, value);

        return editor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        LogUtils.d(TAG, String.format(DEBUG_LOG_FORMAT, "getString", key, defValue));

        // Returned only if reading throws, for example when the key holds a non-string value. A
        // missing key yields defValue instead.
        String value = "en";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            value =  preferences.getString(key, defValue);
        } catch (Exception ex) { }

        return value;
    }

    /**
     * Loads the whole list, appends the item without checking for duplicates, and writes the whole
     * list back. Any exception makes it return false.
     */
    public static <T extends SuperModel> boolean addToList(Context context, String key, T item, Type type) {
        LogUtils.d(TAG, "addToList key:" + key);
        try {
            List<T> list = getList(context, key, type);
            // getList returns null both for a missing key and for a parse failure, so either case
            // starts a new list.
            if (list == null) {
                list = new ArrayList<T>();
            }
            list.add(item);

            return setList(context, key, list);
        } catch (Exception e) {
            if (e != null)
                LogUtils.d(TAG, "addToList error:" + e.getLocalizedMessage());

            return false;
        }
    }

    public static <T> boolean setList(Context context, String key, List<T> list) {
        LogUtils.d(TAG, "setList key:" + key);
        try {
            // A null or empty list removes the key instead of storing "[]", so a later getList
            // returns null rather than an empty list.
            if (list == null || list.size() == 0) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                return preferences.edit().remove(key).commit();
            }

            Gson gson = new Gson();
            String json = gson.toJson(list);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(key, json);

            return editor.commit();
        } catch (Exception e) {
            if (e != null)
                LogUtils.d(TAG, "setList error:" + e.getLocalizedMessage());

            return false;
        }
    }

    /**
     * The type argument must be the full List type, such as a TypeToken of List<T>, and the
     * unchecked result is whatever Gson builds for it. Returns null when the key is absent or
     * parsing fails.
     */
    @SuppressWarnings("unchecked")
    public static <T extends SuperModel> List<T> getList(Context context, String key, Type type) {
        LogUtils.d(TAG, "getList key:" + key);
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A null default separates an absent key from a stored string.
            String json = preferences.getString(key, null);
            if (json == null)
                return null;

            Gson gson = new Gson();
            List<T> list = gson.fromJson(json, type);
            if (list != null && list.size() > 0) {
                // Logs only the indices, not the items.
                for (int index = 0; index < list.size(); index++) {
                    LogUtils.d(TAG, "list[:" + String.valueOf(index) + "]");
                }
            }
            return list;
        } catch (Exception e) {
            if (e != null)
                LogUtils.d(TAG, "getList error" + e.getLocalizedMessage());

            return null;
        }
    }

    /**
     * True only when the stored account list has at least one entry.
     */
    public static boolean hasPatternLockAccount(Context context) {
        // Parses with a TypeToken of List<PatternLockAccountItem> so that elements come back as
        // that type.
        List<PatternLockAccountItem> list = SharedPreferencesUtils.getList(context, "pattern_lock_account_list", new TypeToken<List<PatternLockAccountItem>>(){}.getType());
        return list != null && list.size() > 0;
    }

    public static boolean isPatternLockAccountExisted(Context context, String account) {
        List<PatternLockAccountItem> list = SharedPreferencesUtils.getList(context, "pattern_lock_account_list", new TypeToken<List<PatternLockAccountItem>>(){}.getType());
        if (list == null) {
            return false;
        }

        // Compares with equals, so matching is exact and case-sensitive.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAccount().equals(account)) {
                return true;
            }
        }
        return false;
    }
}
