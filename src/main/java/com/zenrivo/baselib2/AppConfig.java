/*
 * Holds library-wide configuration in static fields that the network classes read through the
 * static getters. Constructing an AppConfig, normally through ConfigBuilder.build, overwrites all
 * of those fields, so the last instance built wins. init must be called afterwards: it logs the
 * first configuration problem found, then sets up HttpClientHolder before RetrofitFactory, because
 * the Retrofit instances take their OkHttpClients from the holder.
 */
package com.zenrivo.baselib2;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zenrivo.baselib2.network.HttpClientHolder;
import com.zenrivo.baselib2.network.RetrofitFactory;

public class AppConfig {

    private static Context context;
    private static String httpBaseUrl;
    private static String httpsBaseUrl;
    private static boolean debugMode;
    private static String aesKey;
    private static String userAgent;
    private static String deviceInfo;
    private static String loginPath;
    private static String logoutPath;
    private static boolean httpOnly = true;
    private static boolean logEnabled;
    private static String loggerTag="logger";

    /**
     * Writes every argument into the static fields, nulls included, so a second instance replaces
     * the first one's settings for all readers.
     */
    public AppConfig(Context context, String httpBaseUrl, String httpsBaseUrl, boolean debugMode, String aesKey, String userAgent, String deviceInfo, String loginPath, String logoutPath, boolean httpOnly, boolean logEnabled, String loggerTag) {
        AppConfig.context = context;
        AppConfig.httpBaseUrl = httpBaseUrl;
        AppConfig.httpsBaseUrl = httpsBaseUrl;
        AppConfig.debugMode = debugMode;
        AppConfig.aesKey = aesKey;
        AppConfig.userAgent = userAgent;
        AppConfig.deviceInfo = deviceInfo;
        AppConfig.loginPath = loginPath;
        AppConfig.logoutPath = logoutPath;
        AppConfig.httpOnly = httpOnly;
        AppConfig.logEnabled = logEnabled;
        AppConfig.loggerTag = loggerTag;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAesKey() {
        return aesKey;
    }

    public static String getHttpBaseUrl() {
        return httpBaseUrl;
    }

    public static String getHttpsBaseUrl() {
        return httpsBaseUrl;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static String getLoginPath() {
        return loginPath;
    }

    public static String getLogoutPath() {
        return logoutPath;
    }

    /**
     * When true, HttpClientHolder loads no certificate, RetrofitFactory builds only the base-URL
     * instance, and validation does not require the https URL.
     */
    public static boolean isHttpOnly() {
        return httpOnly;
    }

    public void init() {
        PrettyFormatStrategy.newBuilder().tag(loggerTag).build();
        // A configuration error is only logged; initialization continues with whatever values are
        // set.
        String errMsg = validateConfig();
        if (!TextUtils.isEmpty(errMsg)) {
            Logger.e(errMsg);
        }

        // Order matters: RetrofitFactory.init reads HttpClientHolder's clients, which would still
        // be null if the two calls were swapped.
        HttpClientHolder.init(context);
        RetrofitFactory.init(context);
    }

    private String validateConfig() {
        // Checks run in order and only the first failure is reported, e.g. a null context hides a
        // missing http URL; an empty string means every check passed.
        String errMsg = "";
        if (context == null) {
            errMsg = "context is null";
        } else if (TextUtils.isEmpty(httpBaseUrl)) {
            errMsg = "http path is null";
        } else if (TextUtils.isEmpty(httpsBaseUrl) && !httpOnly) {
            errMsg = "https path is null";
        }

        return errMsg;
    }

    /**
     * Fluent builder whose setters return the builder; the three required values come through the
     * constructor, and build copies every field into a new AppConfig.
     */
    public static class ConfigBuilder {
        private Context context;
        private String httpBaseUrl;
        private String httpsBaseUrl;
        private boolean debugMode = false;
        private String aesKey;
        private String userAgent;
        private String deviceInfo;
        /**
         * These path fragments are what HeaderInterceptor looks for when deciding to save or clear
         * the auth token.
         */
        private String loginPath = "login";
        private String logoutPath = "logout";
        /**
         * Matches AppConfig's own default, so unless setHttpOnly(false) is called only the plain
         * HTTP base URL is used.
         */
        private boolean httpOnly = true;
        private boolean logEnabled = false;
        private String loggerTag = "logger";

        public ConfigBuilder(Context ctx, String httpBaseUrl, String httpsBaseUrl) {
            this.context = ctx;
            this.httpBaseUrl = httpBaseUrl;
            this.httpsBaseUrl = httpsBaseUrl;
        }

        public ConfigBuilder setLogEnabled(boolean enable) {
            this.logEnabled = enable;
            return this;
        }

        public ConfigBuilder setAesKey(String aesKey) {
            this.aesKey = aesKey;
            return this;
        }

        public ConfigBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public ConfigBuilder setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public ConfigBuilder setHttpOnly(boolean httpOnly) {
            this.httpOnly = httpOnly;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this.context, this.httpBaseUrl, this.httpsBaseUrl, this.debugMode, this.aesKey, this.userAgent, this.deviceInfo, this.loginPath, this.logoutPath, this.httpOnly, this.logEnabled, this.loggerTag);
        }
    }
}
