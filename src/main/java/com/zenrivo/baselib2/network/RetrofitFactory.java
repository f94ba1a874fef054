package com.zenrivo.baselib2.network;

import android.content.Context;

import com.b.a.s;

import d.a.a.h;
import d.n;

import com.zenrivo.baselib2.AppConfig;

public class RetrofitFactory {
    private static n retrofit;
    private static n trustedRetrofit;

    public RetrofitFactory() {
    }

    public static void init(Context context) {
        s moshi = GsonFactory.createGson();
        retrofit = (new n.a_2()).a(AppConfig.getHttpBaseUrl()).a(HttpClientHolder.getClient()).a(h.a()).a(d.b.b.c_2.a()).a(d.b.a.a_2.a(moshi)).a();
        if (!AppConfig.isHttpOnly()) {
            trustedRetrofit = (new n.a_2()).a(AppConfig.getHttpsBaseUrl()).a(HttpClientHolder.getTrustedClient()).a(h.a()).a(d.b.b.c_2.a()).a(d.b.a.a_2.a(moshi)).a();
        }

    }

    public static <T> T create(Class<T> service) {
        return AppConfig.isHttpOnly() ? retrofit.a(service) : trustedRetrofit.a(service);
    }
}
