package unnamed

import app.fenvezo.domain.model.PlaylistItem as PlaylistEntry
import app.fenvezo.domain.model.Song

import app.fenvezo.playlist.PlaylistActivity

class PlaylistItemRenderer(
    val collection: List<PlaylistEntry>,
    val activity: PlaylistActivity
) : Function4<ListItemScope, Int, ComposerScope, Int, Unit> {
    override fun invoke(song: ListItemScope, size: Int, encodeStatement: ComposerScope, offset: Int) {
        var offset = offset
        // When none of the bits in 14 are set yet, record 4 if song changed, otherwise 2.
        if (offset and 14 == 0) {
            offset = offset or if (encodeStatement.changed(song)) 4 else 2
        }
        // Same for the index under mask 112: 32 when changed, 16 when not.
        if (offset and 112 == 0) {
            offset = offset or if (encodeStatement.changedInt(size)) 32 else 16
        }
        // The item is skipped only when the flags match and the composer is skipping.
        if (offset and 731 != 146 || !encodeStatement.isSkipping()) {
            val mask = collection[size]
            // Change flags of the item group, built from the index and scope bits.
            val groupFlags = offset and 112 or (offset and 14)
            var itemFlags = groupFlags
            if (groupFlags and 112 == 0) {
                itemFlags = itemFlags or if (encodeStatement.changedInt(size)) 32 else 16
            }
            if (groupFlags and 896 == 0) {
                itemFlags = itemFlags or if (encodeStatement.changed(mask)) 256 else 128
            }
            if (itemFlags and 5841 != 1168 || !encodeStatement.isSkipping()) {
                // Near the end of the loaded pages, request the next one.
                if (size + 1 >= activity.page * 16 && !(activity.isLoadingMore.getValue() as Boolean)) {
                    // Without a next page token nothing is requested and the loading flag keeps
                    // its value.
                    if (activity.nextPageToken != null) {
                        activity.setLoadingMore(true)
                        val playlistViewModel = activity.viewModel() as PlaylistViewModel
                        playlistViewModel.loadMore(activity.nextPageToken!!)
                    }
                }
                SongRows.songRow(
                    mask.song, null, OpenSongAction(
                        activity, mask
                    ), SongOptionsAction(activity, mask, size), encodeStatement, Song.`$stable`, 2
                )
            } else {
                encodeStatement.skipToGroupEnd()
            }
        } else {
            encodeStatement.skipToGroupEnd()
        }
    }
}
