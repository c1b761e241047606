/*
 * Picks the splash screen's first content from the saved login state: logged-in users see the
 * splash while the view model runs its check, and everyone else gets onboarding.
 */
package app.fenvezo.splashscreen

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import app.fenvezo.ChorusApplication
import kotlinx.coroutines.launch
import unnamed.SplashScreen
import unnamed.SplashViewModel

class SplashStartCheck(private val activity: SplashScreenActivity) {
    @Composable
    operator fun invoke() {
        if (ChorusApplication.loginPrefs.isLoggedIn(activity)) {
            SplashScreen()
            // The cast needs the activity's viewModel to be a SplashViewModel, or it throws a
            // ClassCastException.
            val viewModel = activity.viewModel as SplashViewModel
            viewModel.viewModelScope.launch { viewModel.splashCheck(activity) }
        } else {
            activity.Onboarding()
        }
    }
}
