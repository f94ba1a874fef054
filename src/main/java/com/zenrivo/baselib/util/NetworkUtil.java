/*
 * Reports whether any network known to ConnectivityManager is in the CONNECTED state, returning
 * false when the service or its network list is unavailable.
 */
package com.zenrivo.baselib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public NetworkUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        } else {
            NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.length > 0) {
                for(int i = 0; i < mNetworkInfo.length; ++i) {
                    // Returns on the first entry that has a non-empty type name and is CONNECTED;
                    // connecting or disconnected entries are skipped.
                    if (!mNetworkInfo[i].getTypeName().equals("") && mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

            return false;
        }
    }
}
