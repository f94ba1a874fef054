package com.zenrivo.baselib.net;

import com.b.a.s;
import com.zenrivo.baselib.common.converter.DateJsonAdapter;
import com.zenrivo.baselib.common.converter.VoidJsonAdapter;

public class GsonFactory {
  public static s createGson() {
    return new s.a_2()
        .a(new DateJsonAdapter())
        .a(new VoidJsonAdapter())
        .a();
  }
}
