package com.zenrivo.blackpearl.util

import android.content.Context
import android.content.res.Resources

object DensityUtil {
    /**
     * dp to pixels on the screen's density, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dip2px(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }
}
