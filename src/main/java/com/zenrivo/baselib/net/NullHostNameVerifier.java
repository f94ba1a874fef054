package com.zenrivo.baselib.net;

import com.a.a.i;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier {

  @Override
  public boolean verify(String hostname, SSLSession session) {
    i.d("NullHostNameVerifier", "Approving certificate for " + hostname);
    return true;
  }
}
