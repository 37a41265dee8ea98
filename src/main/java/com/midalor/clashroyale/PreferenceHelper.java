package com.midalor.clashroyale;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// Keeps the saved request in the app's default SharedPreferences; an unset key reads false, "" and 0.
public class PreferenceHelper {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static long getLong(Context context, String key) {
        return preferences(context).getLong(key, 0);
    }
}
