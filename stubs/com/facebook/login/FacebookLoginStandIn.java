// Stand-in for Facebook's login service (FacebookActivity and Facebook's servers, not reachable
// here): the result it sends back for the app's login request, an access token for a user id.
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

public final class FacebookLoginStandIn {
    private FacebookLoginStandIn() {
    }

    /** Whether the request is the Facebook SDK's login request (to FacebookActivity). */
    public static boolean isLoginRequest(Intent request) {
        return request.hasExtra(LoginFragment.REQUEST_KEY);
    }

    public static Intent result(Intent request, String userId, String accessToken) {
        LoginClient.Request loginRequest = request.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken(accessToken, FacebookSdk.getApplicationId(), userId,
                loginRequest.getPermissions(), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(loginRequest, token));
    }
}
