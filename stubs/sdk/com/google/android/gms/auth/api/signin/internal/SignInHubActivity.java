// Stand-in for Google Sign-In's SignInHubActivity (play-services-auth): signs in the device's first Google account (AccountManager, type com.google) or cancels when there is none.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_ID_TOKEN_REQUESTED = "idTokenRequested";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            String email = accounts[0].name;
            String idToken = getIntent().getBooleanExtra(EXTRA_ID_TOKEN_REQUESTED, false) ? "google:" + email : null;
            getSharedPreferences("com.google.android.gms.signin", MODE_PRIVATE).edit()
                    .putString(EXTRA_EMAIL, email).putString(EXTRA_ID_TOKEN, idToken).apply();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_ID_TOKEN, idToken));
        }
        finish();
    }
}
