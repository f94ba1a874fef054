/*
 * Builds a RequestBean stamped with the current epoch milliseconds and a fresh random UUID as its
 * request id.
 */
package com.zenrivo.baselib2.crypto;

import com.zhexinit.ov.common.bean.RequestBean;

import java.util.UUID;

public class RequestFactory {

  public static <T> RequestBean<T> newRequest() {
    RequestBean requestBean = new RequestBean();
    requestBean.setTimestamp(System.currentTimeMillis());
    requestBean.setReqId(UUID.randomUUID().toString());
    return requestBean;
  }
}
