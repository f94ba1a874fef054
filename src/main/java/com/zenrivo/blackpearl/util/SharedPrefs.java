/*
 * Reads and writes long and boolean values in one private preferences file named "BLACKPEARL",
 * which each method opens through the given context.
 */
package com.zenrivo.blackpearl.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值对存储
 */
public class SharedPrefs {

    public static void setLongPref(final Context context, final String key, final long value) {
        SharedPreferences pref = context.getSharedPreferences("BLACKPEARL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // reads see the new value right away.
        editor.apply();
    }

    public static long getLongPref(final Context context, final String key) {
        SharedPreferences pref = context.getSharedPreferences("BLACKPEARL", Context.MODE_PRIVATE);
        // Returns -1 for a key that was never stored, so a missing key cannot be told apart from a
        // stored -1.
        return pref.getLong(key, -1);
    }

    public static void setBooleanPref(final Context context, final String key, final boolean value) {
        SharedPreferences pref = context.getSharedPreferences("BLACKPEARL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBooleanPref(final Context context, final String key) {
        SharedPreferences pref = context.getSharedPreferences("BLACKPEARL", Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }
}
