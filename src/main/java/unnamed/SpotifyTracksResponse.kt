/*
 * Gson fills albumArtTrackList from the "tracks" key. AlbumArtSource is another name for the same
 * class.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/** Spotify's answer to GET tracks?ids=: the tracks asked for, each with its album's images. */
class SpotifyTracksResponse {
    @SerializedName("tracks")
    val albumArtTrackList: ArrayList<AlbumState> = ArrayList()
}

typealias AlbumArtSource = SpotifyTracksResponse
