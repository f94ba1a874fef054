package com.zenrivo.baselib2.network;

import com.squareup.moshi.Moshi;
import com.zenrivo.baselib2.common.converter.DateJsonAdapter;
import com.zenrivo.baselib2.common.converter.VoidJsonAdapter;

public class GsonFactory {
    public static Moshi createGson() {
        return new Moshi.Builder().add(new DateJsonAdapter()).add(new VoidJsonAdapter()).build();
    }
}
