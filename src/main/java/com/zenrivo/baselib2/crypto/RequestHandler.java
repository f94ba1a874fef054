/*
 * Turns a response stream into a Single that yields only a checked result. Subscription runs on
 * the io scheduler, and each ResponseBean is checked on the main thread. Its reqId must equal the
 * one the request was sent with, its code must be 0 and its result must be non-null. Source errors
 * are translated into the library's exception types, and singleOrError then requires exactly one
 * emitted value.
 */
package com.zenrivo.baselib2.crypto;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.orhanobut.logger.Logger;
import com.zenrivo.baselib2.AppConfig;
import com.zenrivo.baselib2.exception.ApiException;
import com.zenrivo.baselib2.exception.AuthException;
import com.zenrivo.baselib2.exception.CancelException;
import com.zenrivo.baselib2.exception.EmptyResultException;
import com.zenrivo.baselib2.exception.NoNetworkException;
import com.zenrivo.baselib2.exception.RequestMismatchException;
import com.zhexinit.ov.common.bean.ResponseBean;

import retrofit2.HttpException;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RequestHandler {

  public static <T> Single<T> executeRequest(final Observable<ResponseBean<T>> source,
      final String reqId) {
    // flatMap receives three callbacks, one for each item, one for an error and one for
    // completion, so source failures pass through the same translation step.
    return source
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(new Function<ResponseBean<T>, ObservableSource<T>>() {
          @Override
          public ObservableSource<T> apply(ResponseBean<T> responseBean) {
            // 校验响应参数
            if (!reqId.equals(responseBean.getReqId())) {
              return Observable.error(
                  new RequestMismatchException());
            }

            // 返回码为0表示成功，否则为API错误
            if (responseBean.getCode() == 0) {
              // RxJava cannot emit null, so a success with no result becomes EmptyResultException
              // instead.
              if (responseBean.getResult() == null) {
                return Observable.error(
                    new EmptyResultException());
              }
              return Observable
                  .just(responseBean.getResult());
            } else {
              return Observable.error(
                  new ApiException(responseBean.getCode(),
                      responseBean.getMessage()));
            }
          }
        }, new Function<Throwable, ObservableSource<? extends T>>() {
          @Override
          public ObservableSource<? extends T> apply(Throwable throwable) {
            // 请求失败
            Logger.e("API ERROR", throwable.toString());
            if (throwable instanceof CancelException) {
              // never() emits nothing and never ends, so a cancelled request leaves the Single
              // pending with neither a success nor an error.
              return Observable.never();
            } else if (throwable instanceof HttpException) {
              if (((HttpException) throwable).code() == 403 ||
                  ((HttpException) throwable).code() == 401) {
                return Observable
                    .error(new AuthException());
              }
            } else if (throwable instanceof IOException) {
              // An IOException becomes NoNetworkException only when no connected network is found;
              // otherwise the original error is passed on.
              if (!NetworkUtils.isNetworkAvailable(
                  AppConfig.getContext())) {
                return Observable.error(
                    new NoNetworkException());
              }
            }
            return Observable.error(throwable);
          }
        }, new Callable<ObservableSource<? extends T>>() {
          @Override
          public ObservableSource<? extends T> call() {
            // Completion maps to an empty stream, so the merged result ends after the one mapped
            // value. A source that completes with no items makes singleOrError fail with
            // NoSuchElementException.
            return Observable.empty();
          }
        }).singleOrError();
  }
}
