/*
 * Adds a Spotify account through the view model's repository, running the insert on the IO
 * dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertSpotifyAccountTask(
    val viewModel: SongViewModel,
    val account: SpotifyAccount
) {

    suspend fun run() {
        val repo: SpotifyRepository = viewModel.spotifyRepository()
        withContext(Dispatchers.IO) { repo.addAccount(account) }
    }
}
