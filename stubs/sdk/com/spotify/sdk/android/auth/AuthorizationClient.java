// Stand-in for the Spotify auth SDK's AuthorizationClient (com.spotify.android:auth): starts the stand-in LoginActivity and reads its result.
package com.spotify.sdk.android.auth;

import android.app.Activity;
import android.content.Intent;

public class AuthorizationClient {
    static final String EXTRA_RESPONSE_TYPE = "RESPONSE_TYPE";
    static final String EXTRA_TYPE = "RESPONSE";
    static final String EXTRA_CODE = "CODE";
    static final String EXTRA_ACCESS_TOKEN = "ACCESS_TOKEN";
    static final String EXTRA_EXPIRES_IN = "EXPIRES_IN";

    public static Intent createLoginActivityIntent(Activity contextActivity, AuthorizationRequest request) {
        // Only the response type reaches LoginActivity here; the library's intent also carries the
        // client ID, redirect URI and scopes for Spotify's login.
        return new Intent(contextActivity, LoginActivity.class)
                .putExtra(EXTRA_RESPONSE_TYPE, request.responseType.name());
    }

    public static AuthorizationResponse getResponse(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return new AuthorizationResponse(AuthorizationResponse.Type.EMPTY, null, null, 0);
        }
        return new AuthorizationResponse(
                AuthorizationResponse.Type.valueOf(intent.getStringExtra(EXTRA_TYPE)),
                intent.getStringExtra(EXTRA_CODE),
                intent.getStringExtra(EXTRA_ACCESS_TOKEN),
                intent.getIntExtra(EXTRA_EXPIRES_IN, 0));
    }
}
