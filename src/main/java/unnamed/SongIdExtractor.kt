/*
 * Returns the song id of a playlist item and ignores the position index.
 */
package unnamed

import app.fenvezo.domain.model.PlaylistItem

object SongIdExtractor : Function2<Int, PlaylistItem, Any> {
    override fun invoke(index: Int, item: PlaylistItem): Any {
        return item.song.id
    }
}
