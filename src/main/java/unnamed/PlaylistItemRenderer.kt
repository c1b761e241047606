/*
 * Renders one playlist row as a SongDetailCard with open and like actions, and asks for the next
 * page when the row nears the end of what is loaded.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.fenvezo.domain.model.PlaylistItem
import unnamed.LikeToggleAction2
import unnamed.SongDetailCard

import app.fenvezo.playlist.PlaylistActivity

class PlaylistItemRenderer(
    val collection: List<PlaylistItem>,
    val activity: PlaylistActivity
) {
    @Composable
    operator fun invoke(song: LazyItemScope, size: Int) {
        val mask = collection[size]
        // Near the end of the loaded pages, request the next one.
        if (size + 1 >= activity.pageCount * 16 && !activity.isLoading.value) {
            if (activity.nextPage != null) {
                // Loading is set before the fetch so later rows don't fire the same request again.
                activity.setLoading(true)
                val playlistViewModel = activity.viewModel
                playlistViewModel.fetchPlaylistEntryByUrl(activity.nextPage!!)
            }
        }
        SongDetailCard(
            mask.song, onClick = OpenSongAction(
                activity, mask
            ), likeButtonOnClick = LikeToggleAction2(activity, mask, size)
        )
    }
}
