/*
 * Reports whether any non-VPN network listed by the ConnectivityManager is in the CONNECTED state.
 */
package com.zenrivo.baselib2.crypto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <pre>
 * desc   : 网络工具类
 * </pre>
 */
public class NetworkUtils {

  /**
   * 网络是否可用
   */
  public static boolean isNetworkAvailable(Context context) {

    // 得到连接管理器对象
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(
            Context.CONNECTIVITY_SERVICE);

    // If there is no connectivity service, no network can be checked, so the result is
    // unavailable.
    if (connectivityManager == null) {
      return false;
    }

    // 获取所有网络连接的信息
    NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
    if (info != null && info.length > 0) {
      for (int i = 0; i < info.length; i++) {
        // VPN场景
        if (info[i].getTypeName().equals("VPN")) {
          // VPN entries are skipped, so a connected VPN on its own does not count as network
          // access.
          continue;
        }
        // 判断当前网络状态是否为连接状态
        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
          return true;
        }
      }
    }
    return false;
  }
}
