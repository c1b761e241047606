// Stand-in for Spotify App Remote's UserStatus (spotify-app-remote): whether a user is logged in to the Spotify app.
package com.spotify.protocol.types;

public class UserStatus {
    public final int code;

    public UserStatus(int code) {
        this.code = code;
    }

    public boolean isLoggedIn() {
        return code == 0;
    }
}
