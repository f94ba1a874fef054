/*
 * Creates request beans stamped with the current epoch-millisecond time and a random UUID request
 * id that a response can be matched against.
 */
package com.zenrivo.baselib.util;

import com.zhexinit.ov.common.bean.RequestBean;

import java.util.UUID;

public class RequestFactory {
    public RequestFactory() {
    }

    public static <T> RequestBean<T> newRequestBean() {
        RequestBean<T> bodyRequestBean = new RequestBean<>();
        bodyRequestBean.setTimestamp(System.currentTimeMillis());
        bodyRequestBean.setReqId(UUID.randomUUID().toString());
        return bodyRequestBean;
    }
}
