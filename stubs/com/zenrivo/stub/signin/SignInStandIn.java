// Stand-in for the Google and Facebook sign-in services (not reachable here): answers the sign-in
// request the app started with what the service sends back, for the account the tester names.
package com.zenrivo.stub.signin;

import android.content.Intent;
import android.util.Base64;

import com.facebook.login.FacebookLoginStandIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The account comes from system properties: Google "signin.google.account" (the subject; or
 * "signin.google.token", an ID token handed on as it is), Facebook "signin.facebook.user".
 */
public final class SignInStandIn {
    private SignInStandIn() {
    }

    /** The result data for the request intent LoginActivity started for a result. */
    public static Intent answer(Intent request) {
        if (FacebookLoginStandIn.isLoginRequest(request)) {
            String user = System.getProperty("signin.facebook.user", "tester");
            return FacebookLoginStandIn.result(request, user, "stand-in-token-" + user);
        }
        String account = System.getProperty("signin.google.account", "tester");
        String idToken = System.getProperty("signin.google.token", idToken(account));
        try {
            JSONObject json = new JSONObject().put("id", account).put("tokenId", idToken)
                    .put("displayName", account).put("obfuscatedIdentifier", account)
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("grantedScopes", new JSONArray().put("openid").put("email").put("profile"));
            // the library's reader of an account it stored as JSON
            return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(json.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An ID token for the subject, valid for an hour; unsigned (nothing here can check a signature). */
    private static String idToken(String subject) {
        long now = System.currentTimeMillis() / 1000;
        String claims = "{\"sub\":\"" + subject + "\",\"iat\":" + now + ",\"exp\":" + (now + 3600) + "}";
        return part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims) + ".stand-in";
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
