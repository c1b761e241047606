/*
 * Holds the refresh and access tokens with their expiry, read from snake_case JSON keys. The
 * constructor throws on null token strings.
 */
package app.fenvezo.domain.model.backend;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class TokenSet {

    @SerializedName("refresh_token")
    private final String refreshToken;

    @SerializedName("access_token")
    private final String accessToken;
    @SerializedName("expires_at")
    private final int expiresAt;

    private long id;

    public static final int $stable = 8;

    public TokenSet(long id, String refreshToken, String accessToken, int expiresAt) {
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        this.id = id;
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final int getExpiresAt() {
        return this.expiresAt;
    }

    public final long getId() {
        return this.id;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
