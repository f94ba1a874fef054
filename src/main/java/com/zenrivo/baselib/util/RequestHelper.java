package com.zenrivo.baselib.util;

import b.a.d.f;
import b.a.h_2;
import b.a.k;
import b.a.o;

import com.a.a.i;
import com.zenrivo.baselib.AppConfig;
import com.zenrivo.baselib.error.ApiException;
import com.zenrivo.baselib.error.AuthorizeException;
import com.zenrivo.baselib.error.CallCanceledException;
import com.zenrivo.baselib.error.DisconnectException;
import com.zenrivo.baselib.error.ReqIdMatchException;
import com.zenrivo.baselib.error.SuccessException;
import com.zhexinit.ov.common.bean.ResponseBean;

import d.h;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RequestHelper {
    public RequestHelper() {
    }

    public static <T> o<T> requestData(h_2<ResponseBean<T>> tResp, final String reqId) {
        return tResp.b(b.a.h.a_2.b()).a(b.a.a.b.a_2.a()).a(new f<ResponseBean<T>, k<T>>() {
            @Override
            public k<T> apply(ResponseBean<T> resp) {
                if (!reqId.equals(resp.getReqId())) {
                    return h_2.a(new ReqIdMatchException());
                } else {
                    return resp.getCode() == 0?(resp.getResult() == null?h_2.a(new SuccessException()):h_2.a(resp.getResult())):h_2.a(new ApiException(resp.getCode(), resp.getMessage()));
                }
            }
        }, new f<Throwable, k<? extends T>>() {
            @Override
            public k<? extends T> apply(Throwable throwable) {
                i.b("API ERROR", new Object[]{throwable.toString()});
                if (throwable instanceof CallCanceledException) {
                    return h_2.c();
                } else {
                    if (throwable instanceof h) {
                        h exception = (h)throwable;
                        if (exception.code() == 403 || exception.code() == 401) {
                            return h_2.a(new AuthorizeException());
                        }
                    } else if (throwable instanceof IOException) {
                        return !NetworkUtil.isNetworkConnected(AppConfig.getContext())?h_2.a(new DisconnectException()):h_2.a(throwable);
                    }

                    return h_2.a(throwable);
                }
            }
        }, new Callable<k<? extends T>>() {
            @Override
            public k<? extends T> call() {
                return h_2.b();
            }
        }).f();
    }
}
