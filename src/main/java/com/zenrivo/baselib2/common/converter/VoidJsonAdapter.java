/*
 * Lets Moshi read any JSON value declared as Void as null, and write a Void as a null string.
 */
package com.zenrivo.baselib2.common.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

/**
 * <pre>
 * desc   : Void类型的json转换
 * </pre>
 */
public class VoidJsonAdapter {

  @FromJson
  Void voidFromJson(Object object) {
    return null;
  }

  @ToJson
  String voidToJson(Void VOID) {
    return null;
  }

}
