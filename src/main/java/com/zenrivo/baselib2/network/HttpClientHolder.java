/*
 * Builds and holds the app's shared OkHttpClient instances in static fields. init creates the base
 * client with a disk cache, HeaderInterceptor, connection-failure retry and a 30-second read
 * timeout; when AppConfig is not HTTP-only it also reads a certificate from the app's assets and
 * derives a second client whose TLS trusts only that certificate. Both getters return null until
 * init runs, and the second stays null if the certificate cannot be loaded.
 */
package com.zenrivo.baselib2.network;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.zenrivo.baselib2.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpClientHolder {
    private static OkHttpClient client;
    private static OkHttpClient trustedClient;

    public HttpClientHolder() {
    }

    public static void init(Context context) {
        // 10485760 bytes is 10 MiB, so the cache gets 5242880 bytes, 5 MiB, in the app's cache
        // directory.
        int cacheSize = 10485760 / 2;
        Cache cache = new Cache(context.getCacheDir(), cacheSize);
        client = new OkHttpClient.Builder().cache(cache).addInterceptor(new HeaderInterceptor(context)).retryOnConnectionFailure(true).readTimeout(30L, TimeUnit.SECONDS).build();
        if (!AppConfig.isHttpOnly()) {
            try {
                // If the asset cannot be opened, the error is logged and trustedClient is left
                // null.
                addCertificates(context.getAssets().open(AppConfig.getUserAgent()));
            } catch (IOException e) {
                Logger.e(e.getMessage());
            }
        }

    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static OkHttpClient getTrustedClient() {
        return trustedClient;
    }

    // Builds a client that trusts only the given certificates.
    private static void addCertificates(InputStream... files) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store, so it holds only the
            // certificates added below.
            keyStore.load(null);
            int len = files.length;
            int index = 0;
            int num = 0;

            while(index < len) {
                InputStream file = files[index];
                // Aliases are the running count as text, "0", "1" and so on, so entries never
                // collide; each stream is closed once parsed.
                keyStore.setCertificateEntry(Integer.toString(num), certificateFactory.generateCertificate(file));
                ++num;
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        Logger.t(HttpClientHolder.class.getSimpleName()).e(e.toString());
                    }
                }

                ++index;
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // Deriving from client keeps its cache, interceptor and timeouts, changing only the
            // socket factory and hostname verifier.
            OkHttpClient.Builder clientBuilder = client.newBuilder().sslSocketFactory(sslContext.getSocketFactory());
            clientBuilder.hostnameVerifier(new NullHostNameVerifier());
            trustedClient = clientBuilder.build();
        } catch (Exception e) {
            // trustedClient is assigned only as the last step, so any failure leaves it unset
            // rather than half-built.
            Logger.t(HttpClientHolder.class.getSimpleName()).e(e.toString());
        }

    }
}
