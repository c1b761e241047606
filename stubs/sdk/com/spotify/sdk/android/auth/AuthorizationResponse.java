// Stand-in for the Spotify auth SDK's AuthorizationResponse (com.spotify.android:auth): the outcome of a login.
package com.spotify.sdk.android.auth;

/**
 * Lacks the library's getError and getState, so an ERROR response carries no message here.
 */
public class AuthorizationResponse {
    public enum Type { CODE, TOKEN, ERROR, EMPTY, UNKNOWN }

    private final Type type;
    private final String code;
    private final String accessToken;
    private final int expiresIn;

    AuthorizationResponse(Type type, String code, String accessToken, int expiresIn) {
        this.type = type;
        this.code = code;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public Type getType() { return type; }

    public String getCode() { return code; }

    public String getAccessToken() { return accessToken; }

    public int getExpiresIn() { return expiresIn; }
}
