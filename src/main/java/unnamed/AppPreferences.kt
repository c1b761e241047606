package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's USER preferences file, as the screens read it.
 */
object AppPreferences {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("USER", Context.MODE_PRIVATE)

    /** The stored Spotify access token, or "" when none is stored. */
    @JvmStatic
    fun getAuthToken(context: Context): String =
        getPreferences(context).getString("SPOTIFY_ACCESS_TOKEN", "") ?: ""
}
