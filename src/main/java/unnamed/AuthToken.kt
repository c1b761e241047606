/*
 * Holds an OAuth token mapped by Gson through the snake_case JSON names. The constructor copies
 * its arguments into lateinit properties, and expires_in is a plain constructor property.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class AuthToken(
    accessToken: String,
    tokenType: String,
    scope: String,
    @SerializedName("expires_in") var expiresIn: Long,
    refreshToken: String,
) {
    @SerializedName("access_token")
    lateinit var accessToken: String

    @SerializedName("refresh_token")
    lateinit var refreshToken: String

    lateinit var scope: String

    @SerializedName("token_type")
    lateinit var tokenType: String

    /**
     * Assigns every lateinit field, so an instance built through this constructor never throws on
     * reading them.
     */
    init {
        this.accessToken = accessToken
        this.tokenType = tokenType
        this.scope = scope
        this.refreshToken = refreshToken
    }
}
