package com.zenrivo.blackpearl.repo;

import com.zenrivo.baselib.error.SuccessException;
import com.zenrivo.baselib.util.RequestHelper;
import com.zenrivo.iqfun.data.ThrowableWithReqId;
import com.zhexinit.ov.common.bean.ResponseBean;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of every repository: runs a call through RequestHelper (result on the main thread) and hands
 * the outcome to a ResultCallback. clean() disposes the calls in flight, so no callback runs after it.
 */
public abstract class ApiCallback {
  private final CompositeDisposable disposables = new CompositeDisposable();

  public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(ThrowableWithReqId error);
  }

  protected <T> Disposable execute(String api, String reqId, Observable<ResponseBean<T>> call,
      ResultCallback<T> callback) {
    return execute(api, reqId, call, callback, false);
  }

  /**
   * For endpoints whose result is Void: RequestHelper's SuccessException is their success.
   */
  protected Disposable executeVoid(String api, String reqId, Observable<ResponseBean<Void>> call,
      ResultCallback<Void> callback) {
    return execute(api, reqId, call, callback, true);
  }

  private <T> Disposable execute(final String api, final String reqId, Observable<ResponseBean<T>> call,
      final ResultCallback<T> callback, final boolean voidResult) {
    Disposable disposable = RequestHelper.requestData(call, reqId).subscribe(new Consumer<T>() {
      @Override
      public void accept(T result) {
        if (callback != null) callback.onSuccess(result);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {
        if (callback == null) return;
        if (voidResult && throwable instanceof SuccessException) {
          callback.onSuccess(null);
        } else {
          callback.onError(new ThrowableWithReqId(throwable, reqId, api));
        }
      }
    });
    disposables.add(disposable);
    return disposable;
  }

  public void clean() {
    disposables.clear();
  }
}
