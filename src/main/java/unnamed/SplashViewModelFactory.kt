/*
 * Gives the splash screen's view model its two dependencies. create ignores modelClass and casts
 * unchecked, so asking it for another class fails with a ClassCastException at the caller.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the splash screen's view model from the user repository and the analytics helper. */
class SplashViewModelFactory(
    private val repository: UserRepository,
    private val analyticsHelper: AnalyticsHelper
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SplashViewModel(repository, analyticsHelper) as T
}
