package com.zenrivo.baselib.common.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.Date;

public class DateJsonAdapter {
    public DateJsonAdapter() {
    }

    @FromJson
    Date eventFromJson(long millis) {
        return new Date(millis);
    }

    @ToJson
    long eventToJson(Date date) {
        return date.getTime();
    }
}
