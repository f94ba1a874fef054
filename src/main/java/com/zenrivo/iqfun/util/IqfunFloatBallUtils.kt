package com.zenrivo.iqfun.util

import android.app.Activity

/**
 * The in-house floating ball. Nothing in this app shows one, so hiding it has nothing to remove.
 */
object IqfunFloatBallUtils {
    fun hide(activity: Activity, animate: Boolean) {
    }
}
