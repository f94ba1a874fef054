/*
 * OkHttp interceptor that adds device-info and auth-token headers to outgoing requests when those
 * values exist, logs the request and response with the token header stripped, and keeps the stored
 * token in step with the server. After a successful response it saves a token returned by a
 * login-path call and clears the stored token after a logout-path call, both through TokenStore.
 */
package com.zenrivo.baselib2.network;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.zenrivo.baselib2.AppConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(AppConfig.getDeviceInfo())) {
            builder.header("X-Device-Info", AppConfig.getDeviceInfo());
        }

        // The header is added only when TokenStore has a token, so requests made before login or
        // after logout go out without it.
        if (TokenStore.loadToken(this.context) != null) {
            builder.header("X-Auth-Token", TokenStore.loadToken(this.context));
        }

        request = builder.build();
        long t1 = System.nanoTime();
        // removeAll works on a copy of the headers, so the token is hidden from the log but still
        // sent.
        Logger.t("").d(String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers().newBuilder().removeAll("X-Auth-Token").build()));
        Response response = chain.proceed(request);
        // Only 200-299 responses touch the token, so a failed login or logout leaves the stored
        // value as it was.
        if (response.isSuccessful()) {
            this.saveAuthToken(response);
            this.clearAuthToken(response);
            String reqMsg = response.request().method() + " " + response.request().url().toString();
            String detailMsg = response.code() + "" + reqMsg;
            Logger.t("").d(detailMsg);
        }

        long t2 = System.nanoTime();

        // Elapsed nanoseconds are divided by 1,000,000 for milliseconds, e.g. 12,345,678 ns logs
        // as 12.3ms; the span also covers the token bookkeeping above.
        Logger.t("").d(String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1000000.0D, response.headers().newBuilder().removeAll("X-Auth-Token").build()));
        return response;
    }

    private void saveAuthToken(Response response) {
        // Substring match: with the default "login", /api/user/login matches, as does any other
        // path containing that text; a response without the header keeps the old token.
        if (response.request().url().uri().getPath().indexOf(AppConfig.getLoginPath()) >= 0) {
            String token = response.header("X-Auth-Token", null);
            if (token != null) {
                TokenStore.saveToken(this.context, token);
            }
        }

    }

    private void clearAuthToken(Response response) {
        if (response.request().url().uri().getPath().indexOf(AppConfig.getLogoutPath()) >= 0) {
            TokenStore.clearToken(this.context);
        }

    }
}
