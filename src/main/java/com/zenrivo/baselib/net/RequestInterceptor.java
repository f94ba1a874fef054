/*
 * Adds a device header and the stored auth token to each outgoing request, then checks successful
 * responses to keep TokenStore in step with login and logout. The token is read from TokenStore on
 * every request, and written or cleared only after a 2xx response whose path matches.
 */
package com.zenrivo.baselib.net;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.zenrivo.baselib.AppConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored token as X-Auth-Token, saves the token a login response returns and clears it
 * after a logout (baselib2's HeaderInterceptor does the same for the SDK).
 */
public class RequestInterceptor implements Interceptor {
  private final Context context;

  public RequestInterceptor(Context context) {
    this.context = context;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request.Builder builder = chain.request().newBuilder();
    // The device header is skipped when the id is null or empty.
    if (!TextUtils.isEmpty(AppConfig.getDeviceId())) {
      builder.header("X-Device-Info", AppConfig.getDeviceId());
    }
    String token = TokenStore.loadToken(context);
    // With no stored token the request goes out without X-Auth-Token; header() replaces any value
    // the caller had set.
    if (token != null) {
      builder.header("X-Auth-Token", token);
    }
    Request request = builder.build();
    Logger.t("").d(String.format("Sending request %s", request.url()));
    Response response = chain.proceed(request);
    if (response.isSuccessful()) {
      String path = response.request().url().uri().getPath();
      // The match uses contains, so any path that includes the login path counts as a login.
      if (path.contains(AppConfig.getLoginPath())) {
        String newToken = response.header("X-Auth-Token");
        // A login response without the header leaves the previous token in place.
        if (newToken != null) {
          TokenStore.saveToken(context, newToken);
        }
      }
      if (path.contains(AppConfig.getLogoutPath())) {
        TokenStore.clearToken(context);
      }
    }
    Logger.t("").d(response.code() + " " + request.method() + " " + request.url());
    return response;
  }
}
