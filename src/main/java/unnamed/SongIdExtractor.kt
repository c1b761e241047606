package unnamed

import app.fenvezo.domain.model.PlaylistItem as SongListItem

object SongIdExtractor : Function2<Int, SongListItem, Any> {
    /**
     * The index is ignored, and the song id alone identifies the item.
     */
    override fun invoke(index: Int, item: SongListItem): Any {
        return item.song.id
    }
}
