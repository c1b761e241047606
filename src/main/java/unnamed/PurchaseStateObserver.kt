/*
 * One class covers two MainActivity streams, picked by kind, and also takes the subscription flag
 * as a listener. Kind 0 turns a search's Loading, Loaded and Failed states into activity calls.
 * Any other kind receives a String and passes it to markLiked with false.
 */
package unnamed

import androidx.lifecycle.Observer
import app.fenvezo.domain.model.Song
import app.fenvezo.main.MainActivity

/**
 * kind 0 follows the search results, kind 1 the confirmed unlikes; as a listener it takes the
 * subscription flag.
 */
class PurchaseStateObserver(val activity: MainActivity, val kind: Int) : Observer<Any?>, (Boolean) -> Unit {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> when (val state = value as LoadState<*>) {
                // While a search runs the results title is held back and the retry view hidden.
                is LoadState.Loading -> {
                    activity.setSpotifyLinked(true)
                    activity.setSearchVisible(false)
                }
                is LoadState.Loaded -> {
                    @Suppress("UNCHECKED_CAST")
                    val songs = state.data as List<Song>
                    ++activity.selectedIndex
                    // downloadedSongs is cleared and refilled in place, so anything holding that
                    // list sees the new results.
                    activity.downloadedSongs.clear()
                    activity.downloadedSongs.addAll(songs)
                    activity.setSpotifyLinked(false)
                    activity.playTrackList(songs)
                }
                is LoadState.Failed -> {
                    activity.setSpotifyLinked(false)
                    // Both handleError callbacks only bring the retry view back; the search is not
                    // sent again here.
                    activity.handleError(state.error, true, { activity.setSearchVisible(true) },
                        { activity.setSearchVisible(true) }, MainActivityCallback(activity))
                }
            }
            else -> activity.markLiked(value as String, false)
        }
    }

    override fun invoke(subscribed: Boolean) {
        // The flag is copied as given, so false reaches the activity too.
        activity.subscribed.value = subscribed
    }
}
