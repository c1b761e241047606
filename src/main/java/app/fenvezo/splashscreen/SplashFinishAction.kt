/*
 * A zero-argument callback that sends the splash activity on to the welcome screen.
 */
package app.fenvezo.splashscreen

import kotlin.jvm.internal.Lambda

class SplashFinishAction(private val activity: SplashScreenActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.navigateToWelcome()
    }
}
