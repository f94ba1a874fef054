/*
 * Builds the library's Retrofit instances after HttpClientHolder.init and hands out service
 * proxies from them. Both instances share one Moshi and the same converters; the HTTPS one, built
 * only when AppConfig is not HTTP-only, uses the holder's certificate-restricted client.
 */
package com.zenrivo.baselib2.network;

import android.content.Context;

import com.squareup.moshi.Moshi;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.Retrofit;

import com.zenrivo.baselib2.AppConfig;

public class RetrofitFactory {
    private static Retrofit retrofit;
    private static Retrofit trustedRetrofit;

    public RetrofitFactory() {
    }

    public static void init(Context context) {
        Moshi moshi = MoshiFactory.createMoshi();
        // Retrofit tries converters in registration order, so String and primitive bodies are
        // handled by the scalars converter before Moshi sees them.
        retrofit = new Retrofit.Builder().baseUrl(AppConfig.getHttpBaseUrl()).client(HttpClientHolder.getClient()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(MoshiConverterFactory.create(moshi)).build();
        if (!AppConfig.isHttpOnly()) {
            trustedRetrofit = new Retrofit.Builder().baseUrl(AppConfig.getHttpsBaseUrl()).client(HttpClientHolder.getTrustedClient()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(MoshiConverterFactory.create(moshi)).build();
        }

    }

    public static <T> T create(Class<T> service) {
        // The choice follows the current httpOnly flag, which lines up with the instances built
        // only while that flag is unchanged since init.
        return AppConfig.isHttpOnly() ? retrofit.create(service) : trustedRetrofit.create(service);
    }
}
