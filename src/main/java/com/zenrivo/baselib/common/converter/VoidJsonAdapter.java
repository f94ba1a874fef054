package com.zenrivo.baselib.common.converter;

import com.b.a.f;
import com.b.a.u;

public class VoidJsonAdapter {
    public VoidJsonAdapter() {
    }

    @f
    Void eventFromJson(Object object) {
        return null;
    }

    @u
    String eventToJson(Void v) {
        return null;
    }
}
