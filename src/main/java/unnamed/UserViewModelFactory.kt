/*
 * A ViewModel factory that builds only SplashViewModel, passing it the repository and a tracker
 * that may be null.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UserViewModelFactory(
    private val userRepository: UserRepository,
    private val preferences: PlaySongTracker?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass matches when it is SplashViewModel or one of its supertypes, such as
        // ViewModel itself. Any other class throws IllegalArgumentException, and the cast to T is
        // unchecked.
        return (if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            SplashViewModel(userRepository, preferences)
        } else {
            throw IllegalArgumentException()
        }) as T
    }
}
