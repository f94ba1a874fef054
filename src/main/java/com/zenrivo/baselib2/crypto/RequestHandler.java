package com.zenrivo.baselib2.crypto;

import b.a.d.f;
import b.a.h_2;
import b.a.k;
import b.a.o;

import com.a.a.i;
import com.zenrivo.baselib2.AppConfig;
import com.zenrivo.baselib2.exception.ApiException;
import com.zenrivo.baselib2.exception.AuthException;
import com.zenrivo.baselib2.exception.CancelException;
import com.zenrivo.baselib2.exception.EmptyResultException;
import com.zenrivo.baselib2.exception.NoNetworkException;
import com.zenrivo.baselib2.exception.RequestMismatchException;
import com.zhexinit.ov.common.bean.ResponseBean;

import d.h;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RequestHandler {

  public static <T> o<T> executeRequest(final h_2<ResponseBean<T>> source,
      final String reqId) {
    return source
        .b(b.a.h.a_2.b())
        .a(b.a.a.b.a_2.a())
        .a(new f<ResponseBean<T>, k<T>>() {
          @Override
          public k<T> apply(ResponseBean<T> responseBean) {
            // 校验响应参数
            if (!reqId.equals(responseBean.getReqId())) {
              return h_2.a(
                  new RequestMismatchException());
            }

            // 返回码为0表示成功，否则为API错误
            if (responseBean.getCode() == 0) {
              if (responseBean.getResult() == null) {
                return h_2.a(
                    new EmptyResultException());
              }
              return h_2
                  .a(responseBean.getResult());
            } else {
              return h_2.a(
                  new ApiException(responseBean.getCode(),
                      responseBean.getMessage()));
            }
          }
        }, new f<Throwable, k<? extends T>>() {
          @Override
          public k<? extends T> apply(Throwable throwable) {
            // 请求失败
            i.b("API ERROR", throwable.toString());
            if (throwable instanceof CancelException) {
              return h_2.c();
            } else if (throwable instanceof h) {
              if (((h) throwable).code() == 403 ||
                  ((h) throwable).code() == 401) {
                return h_2
                    .a(new AuthException());
              }
            } else if (throwable instanceof IOException) {
              if (!NetworkUtils.isNetworkAvailable(
                  AppConfig.getContext())) {
                return h_2.a(
                    new NoNetworkException());
              }
            }
            return h_2.a(throwable);
          }
        }, new Callable<k<? extends T>>() {
          @Override
          public k<? extends T> call() {
            return h_2.b();
          }
        }).f();
  }
}
