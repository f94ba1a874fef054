/*
 * Builds a Moshi instance with the date and void adapters registered ahead of Moshi's built-in
 * ones; each call returns a new instance.
 */
package com.zenrivo.baselib.net;

import com.squareup.moshi.Moshi;
import com.zenrivo.baselib.common.converter.DateJsonAdapter;
import com.zenrivo.baselib.common.converter.VoidJsonAdapter;

public class MoshiFactory {
  public static Moshi createMoshi() {
    return new Moshi.Builder()
        .add(new DateJsonAdapter())
        .add(new VoidJsonAdapter())
        .build();
  }
}
