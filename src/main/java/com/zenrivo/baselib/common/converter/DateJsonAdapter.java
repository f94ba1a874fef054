/*
 * Moshi adapter that writes a Date as its epoch-millisecond long and reads such a number back into
 * a Date.
 */
package com.zenrivo.baselib.common.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.Date;

public class DateJsonAdapter {
    public DateJsonAdapter() {
    }

    @FromJson
    Date dateFromJson(long millis) {
        return new Date(millis);
    }

    @ToJson
    long dateToJson(Date date) {
        return date.getTime();
    }
}
