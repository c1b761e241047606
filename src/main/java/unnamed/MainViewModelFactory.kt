/*
 * Builds a MainViewModel for a ViewModelProvider from the repositories and tracker it holds.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainViewModelFactory(
    private val userRepository: UserRepository,
    private val songRepository: SongRepository,
    private val storyRepository: StoryRepository,
    private val feedRepository: FeedRepository,
    private val searchRepository: SearchRepository,
    private val spotifyRepository: SpotifyRepository,
    private val billingRepository: BillingRepository,
    private val analyticsHelper: PlaySongTracker?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts MainViewModel and its supertypes, so the unchecked cast holds.
        // Asking for ViewModel::class.java still yields a MainViewModel. Any other class throws
        // IllegalArgumentException with no message.
        return if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
            MainViewModel(
                userRepository, songRepository, storyRepository, feedRepository, searchRepository,
                spotifyRepository, billingRepository, analyticsHelper
            ) as T
        } else {
            throw IllegalArgumentException()
        }
    }
}
