/*
 * Builds the Retrofit instances that service interfaces are created from; all of them share one
 * Moshi instance, the RxJava2 call adapter and the same converters. init() must run after
 * HttpClients.init() because it reads the clients from there, and it builds the https pair only
 * when http-only mode is off. create() and createWithWriteTimeout() choose the http or https
 * instance by reading AppConfig.isHttpOnly() on each call.
 */
package com.zenrivo.baselib.net;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.zenrivo.baselib.AppConfig;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.Retrofit;

public class RetrofitManager {
  private static Retrofit retrofit;
  private static Retrofit httpsRetrofit;
  private static Retrofit longWriteRetrofit;
  private static Retrofit httpsLongWriteRetrofit;

  public static void init(Context context) {
    Moshi moshi = MoshiFactory.createMoshi();

    retrofit = new Retrofit.Builder()
        .baseUrl(AppConfig.getHttpUrl())
        .client(HttpClients.getClient())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build();

    longWriteRetrofit = new Retrofit.Builder()
        .baseUrl(AppConfig.getHttpUrl())
        .client(HttpClients.getWriteTimeoutClient())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build();

    if (!AppConfig.isHttpOnly()) {
      httpsRetrofit = new Retrofit.Builder()
          .baseUrl(AppConfig.getHttpsUrl())
          .client(HttpClients.getTrustedClient())
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          .addConverterFactory(ScalarsConverterFactory.create())
          .addConverterFactory(MoshiConverterFactory.create(moshi))
          .build();

      httpsLongWriteRetrofit = new Retrofit.Builder()
          .baseUrl(AppConfig.getHttpsUrl())
          .client(HttpClients.getTrustedWriteTimeoutClient())
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          .addConverterFactory(ScalarsConverterFactory.create())
          .addConverterFactory(MoshiConverterFactory.create(moshi))
          .build();
    }
  }

  public static <T> T create(Class<T> service) {
    // Uses httpsRetrofit whenever http-only mode is off; init() sets that field only in the same
    // mode, so init() must have run with the current setting.
    if (AppConfig.isHttpOnly()) {
      return retrofit.create(service);
    } else {
      return httpsRetrofit.create(service);
    }
  }

  public static <T> T createWithWriteTimeout(Class<T> service) {
    if (AppConfig.isHttpOnly()) {
      return longWriteRetrofit.create(service);
    } else {
      return httpsLongWriteRetrofit.create(service);
    }
  }
}
