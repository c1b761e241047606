package unnamed

import app.fenvezo.domain.model.User

import android.annotation.SuppressLint

@SuppressLint("CustomSplashScreen")
class SplashViewModel(
    userRepository: UserRepository,
    analyticsHelper: PlaySongTracker
) : BaseViewModel(userRepository, null, null, analyticsHelper) {
  /**
   * The loaded User may be null.
   */
  val resultLiveData = hb2<LoadState<User?>>()
}
