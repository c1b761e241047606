// Stand-in for Spotify App Remote's ConnectionParams (spotify-app-remote): how the app asks to connect.
package com.spotify.android.appremote.api;

public class ConnectionParams {
    ConnectionParams() {
    }

    public static class Builder {
        /**
         * The client ID is ignored here, as are the redirect URI and auth-view flag below; the
         * library's builder keeps all three for the connection.
         */
        public Builder(String clientId) {
        }

        public Builder setRedirectUri(String redirectUri) {
            return this;
        }

        public Builder showAuthView(boolean showAuthView) {
            return this;
        }

        public ConnectionParams build() {
            return new ConnectionParams();
        }
    }
}
