package unnamed

import app.fenvezo.domain.model.User
import unnamed.LiveValue

/**
 * A BaseViewModel that forwards its repositories and adds observable login and signup load states,
 * each carrying a User.
 */
class UserAuthViewModel(
    userRepository: UserRepository,
    tokenSetRepository: TokenSetRepository,
    spotifyRepository: SpotifyRepository,
    analyticsHelper: PlaySongTracker
) : BaseViewModel(userRepository, tokenSetRepository, spotifyRepository, analyticsHelper) {
    val loginResult = LiveValue<LoadState<User>>()
    val signupResult = LiveValue<LoadState<User>>()
}
