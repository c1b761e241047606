package unnamed

/**
 * Storage for Playlist objects: add, remove, clear, and lookup by string id returning a nullable
 * Playlist.
 */
interface SongStore {

    fun add(playlist: Playlist)

    fun remove(playlist: Playlist)

    fun find(id: String): Playlist?

    fun clear()
}
