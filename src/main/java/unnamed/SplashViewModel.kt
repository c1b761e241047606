package unnamed

import app.fenvezo.domain.model.User

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData

@SuppressLint("CustomSplashScreen")
class SplashViewModel(
    userRepository: UserRepository,
    analyticsHelper: PlaySongTracker?
) : BaseViewModel(userRepository, null, null, analyticsHelper) {
  /**
   * The loaded User may be null.
   */
  val resultLiveData = MutableLiveData<LoadState<User?>>()

  /** Loads the signed-in user kept on this device and hands it on. */
  fun splashCheck(context: Context) {
    resultLiveData.postValue(LoadState.Loaded(User.Companion(null).getCurrentUser(context)))
  }
}
