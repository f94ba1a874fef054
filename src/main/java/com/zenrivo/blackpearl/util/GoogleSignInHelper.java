package com.zenrivo.blackpearl.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.zenrivo.blackpearl.R;

/**
 * helper class of google sign in
 */
public class GoogleSignInHelper {

    private static com.google.android.gms.common.api.GoogleApiClient googleApiClient;

    /**
     * The client is cached for the activity that asked for it; another activity gets one of its own,
     * never one bound to a screen that has gone.
     */
    public static com.google.android.gms.common.api.GoogleApiClient getGoogleApiClient(final Context pContext) {
        if (googleApiClient == null || googleApiClient.getContext() != pContext) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(pContext.getString(R.string.google_server_client_id))
                    .requestEmail()
                    .build();
            // The caller's context must be an AppCompatActivity, because it is cast here for the
            // connection-failure handler.
            googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(pContext)
                    .enableAutoManage((AppCompatActivity) pContext, new com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            googleApiClient.disconnect();
                        }
                    })
                    .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
        return googleApiClient;
    }
}
