// Stand-in for the Spotify auth SDK's LoginActivity (com.spotify.android:auth): grants the request at once, a code or a one-hour token, and finishes.
package com.spotify.sdk.android.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.UUID;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent result = new Intent();
        if (AuthorizationResponse.Type.CODE.name().equals(request.getStringExtra(AuthorizationClient.EXTRA_RESPONSE_TYPE))) {
            result.putExtra(AuthorizationClient.EXTRA_TYPE, AuthorizationResponse.Type.CODE.name())
                    .putExtra(AuthorizationClient.EXTRA_CODE, "spotify-code:" + UUID.randomUUID());
        } else {
            result.putExtra(AuthorizationClient.EXTRA_TYPE, AuthorizationResponse.Type.TOKEN.name())
                    .putExtra(AuthorizationClient.EXTRA_ACCESS_TOKEN, "spotify-token:" + UUID.randomUUID())
                    .putExtra(AuthorizationClient.EXTRA_EXPIRES_IN, 3600);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
