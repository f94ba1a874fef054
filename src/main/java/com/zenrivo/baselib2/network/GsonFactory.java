package com.zenrivo.baselib2.network;

import com.b.a.s;
import com.zenrivo.baselib2.common.converter.DateJsonAdapter;
import com.zenrivo.baselib2.common.converter.VoidJsonAdapter;

public class GsonFactory {
    public static s createGson() {
        return new s.a_2().a(new DateJsonAdapter()).a(new VoidJsonAdapter()).a();
    }
}
