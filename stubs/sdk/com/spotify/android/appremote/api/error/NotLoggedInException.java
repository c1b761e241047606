// Stand-in for Spotify App Remote's NotLoggedInException (spotify-app-remote): the Spotify app has no user logged in.
package com.spotify.android.appremote.api.error;

public class NotLoggedInException extends Exception {
    public NotLoggedInException(String message, Throwable cause) {
        super(message, cause);
    }
}
