package com.zenrivo.blackpearl;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.zenrivo.baselib.AppConfig;
import com.zenrivo.blackpearl.util.AppData;

/**
 * The application: sets up the network layer and its logger before any screen runs.
 * The server's base URL comes from the system property "novel.api.url".
 */
public class MyApplication extends Application {
    // the key the token store encrypts with (AES, 16 bytes)
    private static final String APP_KEY = "freenovel.en.key";

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String apiUrl = System.getProperty("novel.api.url", AppData.getApiBaseUrl());
        new AppConfig.Builder(this, apiUrl, apiUrl)
                .setAppKey(APP_KEY)
                .build()
                .init();
        FacebookSdk.sdkInitialize(this);
    }
}
