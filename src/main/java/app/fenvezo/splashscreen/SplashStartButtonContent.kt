/*
 * Places the start check on a Surface in the theme background color, behind both the splash path
 * and the onboarding path.
 */
package app.fenvezo.splashscreen

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

class SplashStartButtonContent(private val activity: SplashScreenActivity) {
    @Composable
    operator fun invoke() {
        Surface(color = MaterialTheme.colors.background) {
            SplashStartCheck(activity)()
        }
    }
}
