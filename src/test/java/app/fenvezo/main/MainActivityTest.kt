package app.fenvezo.main

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.fenvezo.SignedIn
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stopServer() {
        BackendServer.stop()
        BackendServer.accessTokenSeconds = 3600
    }

    private fun prefs() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("USER", Context.MODE_PRIVATE)

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000, condition)

    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun startShowsTheFeedAndSendsTheMessagingTokenAndAFailedRefreshShowsRetry() {
        SignedIn.start()
        prefs().edit().putBoolean("IS_FCM_TOKEN_SENT", false).apply()
        ActivityScenario.launch(MainActivity::class.java)
        waitForText("Campfire Classics")
        waitForText("Red River Valley")
        waitFor { prefs().getBoolean("IS_FCM_TOKEN_SENT", false) }
        val token = FirebaseMessaging.getInstance().token.result
        assert(SignedIn.devices().values.any { it["registration_token"] == token && it["os"] == "android" })
        BackendServer.stop()
        compose.onRoot().performTouchInput { swipeDown() }
        waitForText("Unable to load feed")
    }
}
