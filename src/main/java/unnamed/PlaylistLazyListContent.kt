/*
 * Builds the playlist screen's lazy list: a header, a summary, one row per song, and an optional
 * loading row at the end.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import app.fenvezo.playlist.PlaylistActivity

class PlaylistLazyListContent(
    private val activity: PlaylistActivity,
    private val expandedState: MutableState<Boolean>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The header and summary use fixed keys, which keeps their item identity stable as songs
        // are added or removed.
        scope.item(key = "item1") { PlaylistHeaderComposable(activity)() }

        scope.item(key = "item2") { PlaylistSummaryComposable(activity, expandedState)() }

        // The list is read once, so the key lambda and every row renderer see the same snapshot.
        val songs = activity.items

        // One list entry per song, keyed by the song's id.
        scope.itemsIndexed(songs, { _, entry -> entry.song.id }) { index, _ ->
            PlaylistItemRenderer(songs, activity)(this, index)
        }

        // Only when loading is in progress does the loading row appear, after all songs.
        if (activity.isLoading.value) {
            scope.item(key = "item4", content = ButtonIconComposables.loadingItem)
        }
    }
}
