/*
 * Reads and writes strings and ints in one private preferences file, which is fetched from the
 * context on every call. A missing string key gives null.
 */
package com.github.fenlaza.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file for the whole app.
 */
public class PreferencesUtils {
    private static final String NAME = "xyzn_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the write succeeded, so each put blocks
        // the calling thread until the data is stored.
        return prefs(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }
}
