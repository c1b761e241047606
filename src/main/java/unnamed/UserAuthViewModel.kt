package unnamed

import app.fenvezo.domain.model.User
import unnamed.LiveValue as ObservableValue

class UserAuthViewModel(
    userRepository: UserRepository,
    tokenSetRepository: TokenSetRepository,
    spotifyRepository: SpotifyRepository,
    analyticsHelper: PlaySongTracker
) : BaseViewModel(userRepository, tokenSetRepository, spotifyRepository, analyticsHelper) {
    /**
     * Login and signup each have their own observable, so results stay separate.
     */
    val loginResult = ObservableValue<LoadState<User>>()
    val signupResult = ObservableValue<LoadState<User>>()
}
