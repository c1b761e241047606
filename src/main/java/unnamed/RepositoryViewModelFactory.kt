/*
 * Builds view models from the five injected dependencies, but supports only a request for
 * ProfileViewModel or one of its supertypes.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RepositoryViewModelFactory(
    private val userRepository: UserRepository,
    private val tokenSetRepository: TokenSetRepository,
    private val spotifyRepository: SpotifyRepository,
    private val billingRepository: BillingRepository,
    private val analytics: PlaySongTracker?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
            ProfileViewModel(userRepository, tokenSetRepository, spotifyRepository, billingRepository, analytics) as T
        } else {
            // Any other requested class ends here with an exception that has no message.
            throw IllegalArgumentException()
        }
    }
}
