/*
 * One page of playlists, whose items list may be null.
 */
package unnamed

/** One page of a Spotify list, here a user's playlists. */
class ItemListHolder {
    val items: List<Playlist>? = null
}
