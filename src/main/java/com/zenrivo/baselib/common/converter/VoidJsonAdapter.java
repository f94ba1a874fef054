/*
 * Moshi adapter for Void: any incoming JSON value is consumed and mapped to null, and writing
 * yields null.
 */
package com.zenrivo.baselib.common.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class VoidJsonAdapter {
    public VoidJsonAdapter() {
    }

    @FromJson
    Void voidFromJson(Object object) {
        return null;
    }

    @ToJson
    String voidToJson(Void v) {
        return null;
    }
}
