/*
 * Persists one token in private SharedPreferences, hex-encrypted with AesCipher under the
 * configured app key, and keeps a static in-memory copy. loadToken() decrypts from preferences
 * only while needsReload is set, then serves the cached value. After saveToken(), the next load
 * re-reads and decrypts what was stored. After clearToken(), loads return null from the cache
 * without touching preferences.
 */
package com.zenrivo.baselib.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrivo.baselib.AppConfig;
import com.zenrivo.baselib.util.AesCipher;

public class TokenStore {
  private static String cachedToken;
  // When true, the next load re-reads the token from preferences
  private static boolean needsReload = true;

  public static void saveToken(Context context, String token) {
    SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("USER_TOKEN", AesCipher.encryptHex(token, AppConfig.getAppKey()));
    // commit() writes synchronously, so the encrypted value is on disk before needsReload makes
    // the next load read it back.
    editor.commit();
    cachedToken = token;
    needsReload = true;
  }

  public static String loadToken(Context context) {
    if (needsReload) {
      SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);
      String encryptToken = sp.getString("USER_TOKEN", null);
      if (encryptToken == null) {
        cachedToken = null;
      } else {
        cachedToken = AesCipher.decryptHex(encryptToken, AppConfig.getAppKey());
      }
    }
    needsReload = false;
    return cachedToken;
  }

  public static void clearToken(Context context) {
    SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.remove("USER_TOKEN");
    // apply() writes asynchronously; because needsReload is set false, later loads return the null
    // cache instead of reading preferences that may not be updated yet.
    editor.apply();
    cachedToken = null;
    needsReload = false;
  }
}
