// Stand-in for the Spotify auth SDK's AuthorizationRequest (com.spotify.android:auth): what the login is asked for.
package com.spotify.sdk.android.auth;

public class AuthorizationRequest {
    final AuthorizationResponse.Type responseType;

    AuthorizationRequest(Builder builder) {
        responseType = builder.responseType;
    }

    public static class Builder {
        private final AuthorizationResponse.Type responseType;

        /**
         * clientId and redirectUri are dropped here, and setScopes ignores its argument; the
         * library's request keeps all three.
         */
        public Builder(String clientId, AuthorizationResponse.Type responseType, String redirectUri) {
            this.responseType = responseType;
        }

        public Builder setScopes(String[] scopes) {
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(this);
        }
    }
}
