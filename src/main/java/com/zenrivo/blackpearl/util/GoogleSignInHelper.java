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
     * The client is built once and cached, so the context passed on later calls is ignored.
     */
    public static com.google.android.gms.common.api.GoogleApiClient getGoogleApiClient(final Context pContext) {
        if (googleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(pContext.getString(R.string.google_server_client_id))
                    .requestEmail()
                    .build();
            // The first caller's context must be an AppCompatActivity, because it is cast here for
            // the connection-failure handler.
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
