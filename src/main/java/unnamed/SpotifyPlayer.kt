/*
 * Wraps a connected SpotifyAppRemote. playerController is read once from its playerApi at
 * construction and may be null.
 */
package unnamed

import com.spotify.android.appremote.api.PlayerApi
import com.spotify.android.appremote.api.SpotifyAppRemote

/** The connection to the Spotify app and its player, which the song screen plays the song's track in. */
class SpotifyPlayer(@JvmField val appRemote: SpotifyAppRemote) {
    @JvmField
    val playerController: PlayerApi? = appRemote.playerApi
}
