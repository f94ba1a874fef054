package com.zenrivo.baselib.net;

import android.content.Context;

import com.b.a.s;
import com.zenrivo.baselib.AppConfig;

import d.a.a.h;
import d.b.a.a_2;
import d.b.b.c_2;
import d.n;

public class RetrofitManager {
  private static n retrofit;
  private static n httpsRetrofit;
  private static n longWriteRetrofit;
  private static n httpsLongWriteRetrofit;

  public static void init(Context context) {
    s gson = GsonFactory.createGson();

    retrofit = new n.a_2()
        .a(AppConfig.getHttpUrl())
        .a(HttpClients.getClient())
        .a(h.a())
        .a(c_2.a())
        .a(a_2.a(gson))
        .a();

    longWriteRetrofit = new n.a_2()
        .a(AppConfig.getHttpUrl())
        .a(HttpClients.getWriteTimeoutClient())
        .a(h.a())
        .a(c_2.a())
        .a(a_2.a(gson))
        .a();

    if (!AppConfig.isHttpOnly()) {
      httpsRetrofit = new n.a_2()
          .a(AppConfig.getHttpsUrl())
          .a(HttpClients.getTrustedClient())
          .a(h.a())
          .a(c_2.a())
          .a(a_2.a(gson))
          .a();

      httpsLongWriteRetrofit = new n.a_2()
          .a(AppConfig.getHttpsUrl())
          .a(HttpClients.getTrustedWriteTimeoutClient())
          .a(h.a())
          .a(c_2.a())
          .a(a_2.a(gson))
          .a();
    }
  }

  public static <T> T create(Class<T> service) {
    if (AppConfig.isHttpOnly()) {
      return retrofit.a(service);
    } else {
      return httpsRetrofit.a(service);
    }
  }

  public static <T> T createWithWriteTimeout(Class<T> service) {
    if (AppConfig.isHttpOnly()) {
      return longWriteRetrofit.a(service);
    } else {
      return httpsLongWriteRetrofit.a(service);
    }
  }
}
