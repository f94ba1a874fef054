package com.zenrivo.baselib2.network;

import com.orhanobut.logger.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        Logger.v("NullHostNameVerifier", "Approving certificate for " + hostname);
        return true;
    }
}
