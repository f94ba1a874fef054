package com.zenrivo.iqfun.base.login;

import android.content.Context;
import android.content.Intent;

import com.zenrivo.baselib.net.TokenStore;

/**
 * The server refused the token: forget it and, when asked, open the login screen.
 */
public class LoginHelper {
  private static final String LOGIN_ACTIVITY = "com.zenrivo.blackpearl.ui.login.LoginActivity";

  public static void handleAuthorizeFailure(Context context, Boolean openLogin) {
    TokenStore.clearToken(context);
    if (openLogin) {
      Intent intent = new Intent();
      intent.setClassName(context, LOGIN_ACTIVITY);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
}
