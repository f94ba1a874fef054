package com.zenrivo.baselib.common.converter;

import com.b.a.f;
import com.b.a.u;

import java.util.Date;

public class DateJsonAdapter {
    public DateJsonAdapter() {
    }

    @f
    Date eventFromJson(long millis) {
        return new Date(millis);
    }

    @u
    long eventToJson(Date date) {
        return date.getTime();
    }
}
