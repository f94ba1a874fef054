/*
 * Converts Date to and from a JSON long of epoch milliseconds for Moshi, using getTime() and the
 * Date(long) constructor.
 */
package com.zenrivo.baselib2.common.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.Date;

/**
 * <pre>
 * desc   : Date类的json转换
 * </pre>
 */
public class DateJsonAdapter {

  @FromJson
  Date dateFromJson(long timestamp) {
    return new Date(timestamp);
  }

  @ToJson
  long dateToJson(Date date) {
    return date.getTime();
  }

}
