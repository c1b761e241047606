/*
 * Launches the splash screen and checks that the onboarding text appears and that Skip starts
 * WelcomeActivity.
 */
package app.fenvezo

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.fenvezo.splashscreen.SplashScreenActivity
import app.fenvezo.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<SplashScreenActivity>()

    @Test
    fun launcherShowsOnboardingAndSkipLeadsToWelcome() {
        // Checks that the test runs under the app's own Application class.
        assert(compose.activity.application is ChorusApplication)
        compose.onNodeWithText("Play along with your favourite songs").assertExists()
        compose.onNodeWithText("Skip").performClick()
        // Robolectric records the started activity without launching it, so only its class name is
        // compared.
        val next = shadowOf(compose.activity).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
    }
}
