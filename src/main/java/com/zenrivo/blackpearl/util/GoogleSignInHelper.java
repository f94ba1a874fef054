package com.zenrivo.blackpearl.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

/**
 * helper class of google sign in
 */
public class GoogleSignInHelper {

    private static com.google.android.gms.common.api.f googleApiClient;

    /**
     * The client is built once and cached, so the context passed on later calls is ignored.
     */
    public static com.google.android.gms.common.api.f getGoogleApiClient(final Context pContext) {
        if (googleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.a_2(GoogleSignInOptions.f)
                    .a("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .b()
                    .d();
            // The first caller's context must be an AppCompatActivity, because it is cast here for
            // the connection-failure handler.
            googleApiClient = new com.google.android.gms.common.api.f.a_2(pContext)
                    .a((AppCompatActivity) pContext, new com.google.android.gms.common.api.f.c_2() {
                        @Override
                        public void a(@NonNull ConnectionResult connectionResult) {
                            googleApiClient.g();
                        }
                    })
                    .a(com.google.android.gms.auth.api.a_2.e, gso)
                    .b();
        }
        return googleApiClient;
    }
}
