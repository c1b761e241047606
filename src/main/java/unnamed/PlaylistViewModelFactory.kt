/*
 * Builds a PlaylistViewModel for any class asked for, without checking modelClass. The unchecked
 * cast holds only when the caller requests PlaylistViewModel or one of its supertypes.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlaylistViewModelFactory(
    private val userRepository: UserRepository,
    private val playlistRepository: PlaylistRepository,
    private val tokenSetRepository: TokenSetRepository,
    private val spotifyRepository: SpotifyRepository,
    private val analyticsHelper: AnalyticsHelper,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PlaylistViewModel(userRepository, playlistRepository, tokenSetRepository, spotifyRepository, analyticsHelper) as T
}
