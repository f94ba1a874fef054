/*
 * Persists the auth token in private SharedPreferences as a hex string encrypted with AppConfig's
 * AES key and caches the decrypted value in memory. saveToken writes both; loadToken rereads
 * preferences only when needsReload is set, so after the first load it returns the cache;
 * clearToken removes the entry and leaves the cache null without a reread.
 */
package com.zenrivo.baselib2.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrivo.baselib2.AppConfig;
import com.zenrivo.baselib2.crypto.CryptoUtils;

public class TokenStore {
    private static String token;
    // When true, the next loadToken call reads the token from preferences again.
    private static boolean needsReload = true;

    public TokenStore() {
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("USER_TOKEN", CryptoUtils.encryptHex(token, AppConfig.getAesKey()));
        // commit writes synchronously, and needsReload makes the next load decrypt the stored
        // value again instead of trusting the cache.
        editor.commit();
        TokenStore.token = token;
        TokenStore.needsReload = true;
    }

    public static String loadToken(Context context) {
        if (TokenStore.needsReload) {
            SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);
            String tempToken = sp.getString("USER_TOKEN", null);
            if (tempToken == null) {
                TokenStore.token = null;
            } else {
                TokenStore.token = CryptoUtils.decryptHex(tempToken, AppConfig.getAesKey());
            }
        }

        // Cleared even when nothing was stored, so a missing token is cached as null and
        // preferences are not read again until the next save.
        TokenStore.needsReload = false;
        return TokenStore.token;
    }

    public static void clearToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("USER_TOKEN");
        // apply persists asynchronously, but the cache is already null and reloading is off, so
        // loadToken returns null at once.
        editor.apply();
        TokenStore.token = null;
        TokenStore.needsReload = false;
    }
}
