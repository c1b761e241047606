/*
 * Filled by Gson from Spotify's answer, with chorusUserId set afterwards. id is lateinit, so
 * reading it before it is set throws.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The Spotify account linked on this device (Spotify's GET me), stored in spotify_account with the
 * id of the app's user it belongs to.
 */
class SpotifyAccount {
    lateinit var id: String
    var chorusUserId: String = ""
    @SerializedName("display_name")
    var displayName: String = ""
    var product: String? = null
}
