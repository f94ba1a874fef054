package com.zenrivo.baselib2.common.converter;

import com.b.a.f;
import com.b.a.u;

/**
 * <pre>
 * desc   : Void类型的json转换
 * </pre>
 */
public class VoidJsonAdapter {

  @f
  Void eventFromJson(Object object) {
    return null;
  }

  @u
  String eventToJson(Void VOID) {
    return null;
  }

}
