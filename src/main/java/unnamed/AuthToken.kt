package unnamed

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The init block copies the constructor values into the lateinit fields, so they are all set once
 * construction ends.
 */
class AuthToken(
    accessToken: String,
    tokenType: String,
    scope: String,
    @JsonName("expires_in") var expiresIn: Long,
    refreshToken: String,
) {
    @JsonName("access_token")
    lateinit var accessToken: String

    @JsonName("refresh_token")
    lateinit var refreshToken: String

    lateinit var scope: String

    @JsonName("token_type")
    lateinit var tokenType: String

    init {
        this.accessToken = accessToken
        this.tokenType = tokenType
        this.scope = scope
        this.refreshToken = refreshToken
    }
}
