/*
 * Formats timestamps as a locale medium date followed by 24-hour HH:mm time, from milliseconds or
 * seconds; null or zero gives an empty string.
 */
package com.zenrivo.blackpearl.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object TimeFormatter {

    fun formatMillis(millis: Long?): String {
        if (millis == null || millis == 0L) return ""
        return DateFormat.getDateInstance(DateFormat.MEDIUM)
                .format(Date(millis)) + " " + SimpleDateFormat("HH:mm").format(Date(millis))
    }

    fun formatSeconds(seconds: Long?): String {
        if (seconds == null || seconds == 0L) return ""
        // Seconds are multiplied by 1000 first, so 1,700,000,000 s gives the same text as
        // 1,700,000,000,000 ms.
        return DateFormat.getDateInstance(DateFormat.MEDIUM)
                .format(Date(seconds * 1000)) + " " + SimpleDateFormat("HH:mm").format(Date(seconds * 1000))
    }

}
