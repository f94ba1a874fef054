/*
 * Shortcut that creates an AutoClearedValue tied to this fragment's lifecycle.
 */
package com.zenrivo.blackpearl.util

import android.support.v4.app.Fragment

fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
