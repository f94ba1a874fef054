/*
 * Keeps booleans in the private seed_sdk preferences file: an unset key reads as false, and writes
 * are applied in the background through apply.
 */
package com.zenrivo.seedsdk.util

import android.content.Context

object PrefUtils {

    private const val PREFS_NAME = "seed_sdk"

    fun getBoolean(context: Context, key: String): Boolean {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false)
    }

    fun putBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
