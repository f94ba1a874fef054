package com.zenrivo.baselib.common.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class VoidJsonAdapter {
    public VoidJsonAdapter() {
    }

    @FromJson
    Void eventFromJson(Object object) {
        return null;
    }

    @ToJson
    String eventToJson(Void v) {
        return null;
    }
}
