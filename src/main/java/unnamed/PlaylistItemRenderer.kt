package unnamed

import androidx.compose.foundation.lazy.LazyItemScope as ListItemScope
import androidx.compose.runtime.Composable
import app.fenvezo.domain.model.PlaylistItem as PlaylistEntry
import unnamed.LikeToggleAction2 as SongOptionsAction
import unnamed.SongDetailCard as SongRows

import app.fenvezo.playlist.PlaylistActivity

class PlaylistItemRenderer(
    val collection: List<PlaylistEntry>,
    val activity: PlaylistActivity
) {
    @Composable
    operator fun invoke(song: ListItemScope, size: Int) {
        val mask = collection[size]
        // Near the end of the loaded pages, request the next one.
        if (size + 1 >= activity.pageCount * 16 && !activity.isLoading.value) {
            // Without a next page token nothing is requested and the loading flag keeps
            // its value.
            if (activity.nextPage != null) {
                activity.setLoading(true)
                val playlistViewModel = activity.viewModel
                playlistViewModel.fetchPlaylistEntryByUrl(activity.nextPage!!)
            }
        }
        SongRows(
            mask.song, onClick = OpenSongAction(
                activity, mask
            ), likeButtonOnClick = SongOptionsAction(activity, mask, size)
        )
    }
}
