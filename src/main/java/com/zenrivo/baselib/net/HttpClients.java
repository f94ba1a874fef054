/*
 * Builds and holds the shared OkHttp clients used by RetrofitManager. init() creates the base
 * client with a disk cache, a RequestInterceptor and a 30-second read timeout. Unless http-only
 * mode is set, it also loads a certificate from the asset named by the configured channel and
 * derives trustedClient from the base client. The getters return null until init() has run, and
 * trustedClient stays null if http-only mode is on or certificate loading fails. Each call to a
 * write-timeout variant builds a new client.
 */
package com.zenrivo.baselib.net;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.zenrivo.baselib.AppConfig;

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

public class HttpClients {
  private static OkHttpClient client;
  private static OkHttpClient trustedClient;

  public static void init(Context context) {
    // OkHttp's Cache size is in bytes: 5 * 1024 * 1024 = 5,242,880 bytes, or 5 MiB, kept in the
    // app's cache directory.
    Cache cache = new Cache(context.getCacheDir(), 5 * 1024 * 1024);

    client = new OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(new RequestInterceptor(context))
        .retryOnConnectionFailure(true)
        .readTimeout(30, TimeUnit.SECONDS)
        .build();

    if (!AppConfig.isHttpOnly()) {
      try {
        // The asset file name is AppConfig.getChannel(); an IOException from opening it is only
        // logged, which leaves trustedClient null.
        installCertificates(context.getAssets().open(AppConfig.getChannel()));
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

  public static OkHttpClient getWriteTimeoutClient() {
    // newBuilder() keeps the base client's cache, interceptor and connection pool and adds a
    // 60-second write timeout; each call returns a new client object.
    return getClient().newBuilder().writeTimeout(60, TimeUnit.SECONDS).build();
  }

  public static OkHttpClient getTrustedWriteTimeoutClient() {
    // Throws NullPointerException when trustedClient was never built.
    return getTrustedClient().newBuilder().writeTimeout(60, TimeUnit.SECONDS).build();
  }

  // Builds a client that trusts only the given certificates
  private static void installCertificates(InputStream... certificates) {
    try {
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      String keyStoreType = KeyStore.getDefaultType();
      KeyStore keyStore = KeyStore.getInstance(keyStoreType);
      // load(null) initializes an empty in-memory key store so that certificate entries can be
      // added to it.
      keyStore.load(null);
      int index = 0;
      for (InputStream certificate : certificates) {
        // Aliases are the running index as a string ("0", "1", ...), so each certificate gets its
        // own entry.
        String certificateAlias = Integer.toString(index++);
        keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

        try {
          if (certificate != null) certificate.close();
        } catch (IOException e) {
          Logger.t(HttpClients.class.getSimpleName()).e(e.toString());
        }
      }

      SSLContext sslContext = SSLContext.getInstance("TLS");

      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(keyStore);
      sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
      // Deriving from client keeps the base client's cache, interceptor and timeouts, so init()
      // must have built client first.
      OkHttpClient.Builder builder = client.newBuilder().sslSocketFactory(sslContext.getSocketFactory());
      builder.hostnameVerifier(new NullHostNameVerifier());
      trustedClient = builder.build();
    } catch (Exception e) {
      Logger.t(HttpClients.class.getSimpleName()).e(e.toString());
    }
  }
}
