/*
 * Saves the Spotify account through the repository's addAccount on Dispatchers.IO, so the caller's
 * dispatcher stays free while the save runs. The view model and activity are held, but only the
 * repository is used.
 */
package unnamed

import app.fenvezo.song.SongActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Runs when the linked Spotify account has no downloads playlist for this device: the account is
 * kept on the device, so the playlist found later is linked to it.
 */
class PlaylistSyncCoroutine(
    val viewModel: SongViewModel,
    val activity: SongActivity,
    val account: SpotifyAccount,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { viewModel.spotifyRepository!!.addAccount(account) }
    }
}
