/*
 * Hostname verifier that logs each hostname it checks at verbose level, then leaves the decision
 * entirely to OkHttp's standard OkHostnameVerifier.
 */
package com.zenrivo.baselib.net;

import com.orhanobut.logger.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public class NullHostNameVerifier implements HostnameVerifier {

  @Override
  public boolean verify(String hostname, SSLSession session) {
    Logger.v("NullHostNameVerifier", "Checking certificate for " + hostname);
    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
  }
}
