/*
 * Observes the main screen's LiveData, with the kind choosing the stream. Kind 0 reads the paged
 * feed's LoadState: it shows the dialog while loading, appends each loaded page to the song queue
 * and asks for that page's album art, or reports an error through handleError. Kind 1 shows or
 * hides the snackbar. As a Task listener it sends the messaging token once the fetch succeeds.
 */
package unnamed

import androidx.lifecycle.Observer
import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.PageMeta
import app.fenvezo.main.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * kind 0 follows the next pages of the feed's songs, kind 1 the like requests in flight; as a
 * completion listener it sends the messaging token.
 */
class TokenTaskObserver(val activity: MainActivity, val kind: Int) : Observer<Any?>, OnCompleteListener<String> {

    /**
     * Every kind other than 0 treats the value as a Boolean for the snackbar.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // A new load clears feedError before showing the dialog.
            0 -> when (val state = value as LoadState<*>) {
                is LoadState.Loading -> {
                    activity.feedError.value = false
                    activity.setDialogVisible(true)
                }
                is LoadState.Loaded -> {
                    @Suppress("UNCHECKED_CAST")
                    val page = state.data as DataMetaResponse<MutableList<Song>, PageMeta>
                    // requestCount goes up once per loaded page.
                    ++activity.requestCount
                    activity.setDialogVisible(false)
                    // The page meta's next value is kept as the cursor for the next request.
                    activity.lastTrackIds = page.meta.next
                    activity.queueSongs.addAll(page.data)
                    // Album art is asked for this page's songs only.
                    if (!activity.isSearchMode()) {
                        // Songs with no Spotify source or an empty track id are skipped. Track ids
                        // "a", "" and "b" are sent as "a,b".
                        val trackIds = page.data.mapNotNull { it.spotifySource?.trackId }.filter { it.isNotEmpty() }
                        activity.viewModel.fetchSpotifyTracks(activity, trackIds.joinToString(","))
                    }
                }
                is LoadState.Failed -> {
                    activity.setDialogVisible(false)
                    // Both error callbacks set feedError to true.
                    activity.handleError(state.error, true, { activity.feedError.value = true },
                        { activity.feedError.value = true }, MainActivityCallback(activity))
                }
            }
            else -> activity.setSnackbarVisible(value as Boolean)
        }
    }

    /** A failed token fetch sends nothing; the next start asks again. */
    override fun onComplete(task: Task<String>) {
        // task.result is read only when the task succeeded.
        if (task.isSuccessful) {
            FirebaseUseCase().sendToken(activity, task.result)
        }
    }
}
