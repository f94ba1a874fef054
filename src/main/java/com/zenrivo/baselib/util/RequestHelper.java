/*
 * Turns a Retrofit Observable of ResponseBean into a Single of its payload, subscribing on the IO
 * scheduler and handling results on the Android main thread. The three-function flatMap maps each
 * kind of upstream signal: a response is checked for a matching reqId, a zero code and a non-null
 * result; an upstream error is translated into library exception types; completion contributes
 * nothing. singleOrError then requires exactly one payload.
 */
package com.zenrivo.baselib.util;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.orhanobut.logger.Logger;
import com.zenrivo.baselib.AppConfig;
import com.zenrivo.baselib.error.ApiException;
import com.zenrivo.baselib.error.AuthorizeException;
import com.zenrivo.baselib.error.CallCanceledException;
import com.zenrivo.baselib.error.DisconnectException;
import com.zenrivo.baselib.error.ReqIdMatchException;
import com.zenrivo.baselib.error.SuccessException;
import com.zhexinit.ov.common.bean.ResponseBean;

import retrofit2.HttpException;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RequestHelper {
    public RequestHelper() {
    }

    public static <T> Single<T> requestData(Observable<ResponseBean<T>> tResp, final String reqId) {
        return tResp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<ResponseBean<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(ResponseBean<T> resp) {
                // Errors returned here from inner Observables go straight downstream and are not
                // passed through the error mapper below.
                if (!reqId.equals(resp.getReqId())) {
                    return Observable.error(new ReqIdMatchException());
                } else {
                    // Code 0 with a null result is signalled as SuccessException, so callers can
                    // tell an empty success from a payload; a non-zero code becomes ApiException
                    // with the server's code and message.
                    return resp.getCode() == 0?(resp.getResult() == null?Observable.error(new SuccessException()):Observable.just(resp.getResult())):Observable.error(new ApiException(resp.getCode(), resp.getMessage()));
                }
            }
        }, new Function<Throwable, ObservableSource<? extends T>>() {
            @Override
            public ObservableSource<? extends T> apply(Throwable throwable) {
                Logger.e("API ERROR", throwable.toString());
                if (throwable instanceof CallCanceledException) {
                    // never() means a cancelled call yields neither a value nor an error, so the
                    // Single stays silent instead of reporting it.
                    return Observable.never();
                } else {
                    if (throwable instanceof HttpException) {
                        HttpException exception = (HttpException) throwable;
                        if (exception.code() == 403 || exception.code() == 401) {
                            return Observable.error(new AuthorizeException());
                        }
                    } else if (throwable instanceof IOException) {
                        // An IOException while no network reports CONNECTED becomes
                        // DisconnectException; HTTP errors other than 401 and 403 fall through to
                        // the pass-through below.
                        return !NetworkUtil.isNetworkConnected(AppConfig.getContext())?Observable.error(new DisconnectException()):Observable.error(throwable);
                    }

                    return Observable.error(throwable);
                }
            }
        }, new Callable<ObservableSource<? extends T>>() {
            @Override
            public ObservableSource<? extends T> call() {
                // Completion adds nothing, so the response item alone reaches singleOrError; with
                // no response the Single fails instead.
                return Observable.empty();
            }
        }).singleOrError();
    }
}
