package com.zenrivo.baselib2.common.converter;

import com.b.a.f;
import com.b.a.u;

import java.util.Date;

/**
 * <pre>
 * desc   : Date类的json转换
 * </pre>
 */
public class DateJsonAdapter {

  @f
  Date eventFromJson(long timestamp) {
    return new Date(timestamp);
  }

  @u
  long eventToJson(Date date) {
    return date.getTime();
  }

}
