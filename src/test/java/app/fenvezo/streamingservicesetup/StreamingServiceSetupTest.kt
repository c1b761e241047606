/*
 * Robolectric and Compose tests of the streaming-service step of setup. Each test signs in,
 * launches StreamingServiceSetupActivity, picks the Advanced proficiency and reaches the streaming
 * page. There it either defers or answers a Spotify login. setUp owns that route, hands the live
 * activity to a test's choice and then waits on until before the scenario closes.
 * answerSpotifyLogin builds the Spotify LoginActivity from the request Intent and feeds its result
 * back, and the outcomes are read from the USER shared preferences and the next started Intent.
 */
package app.fenvezo.streamingservicesetup

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.fenvezo.main.MainActivity
import app.fenvezo.signIn
import com.spotify.sdk.android.auth.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

@RunWith(RobolectricTestRunner::class)
class StreamingServiceSetupTest {
    /**
     * The rule launches nothing itself: ActivityScenario opens the screen, and the rule finds and
     * drives whatever Compose content it shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The same USER preferences file the app writes, read after the scenario has closed.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("USER", Context.MODE_PRIVATE)

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun stopServer() = BackendServer.stop()

    /** Chooses Advanced, sends it, then runs choice on the streaming-service page. */
    private fun setUp(until: () -> Boolean = { true }, choice: (StreamingServiceSetupActivity) -> Unit) {
        signIn()
        // use closes the scenario only after until holds, so all waiting happens while the
        // activity is alive.
        ActivityScenario.launch(StreamingServiceSetupActivity::class.java).use { scenario ->
            compose.onNodeWithText("Advanced").performClick()
            compose.onNodeWithText("Next").performClick()
            // The "Connect later" button marks the streaming-service page as shown; the wait fails
            // after 10 s.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Connect later").fetchSemanticsNodes().isNotEmpty() }
            // choice gets the activity itself on the main thread.
            scenario.onActivity(choice)
            compose.waitUntil(10_000, until)
        }
    }

    /** The Spotify login answers: granted (the login screen's own result) or cancelled. */
    private fun answerSpotifyLogin(activity: Activity, granted: Boolean) {
        compose.onNodeWithText("Connect to Spotify").performClick()
        // Takes the Intent that the button launched for a result.
        val request = shadowOf(activity).nextStartedActivityForResult
        // Clearing the queue keeps this login request from being taken for the MainActivity start
        // checked later.
        shadowOf(activity.application).clearNextStartedActivities()
        // Creating the real LoginActivity from that Intent sets the result it would return.
        // granted passes that result code, and otherwise RESULT_CANCELED is sent with the same
        // data.
        val login = shadowOf(Robolectric.buildActivity(LoginActivity::class.java, request.intent).create().get())
        shadowOf(activity).receiveResult(request.intent, if (granted) login.resultCode else Activity.RESULT_CANCELED, login.resultIntent)
    }

    @Test
    fun connectLaterKeepsTheProficiencyAndOpensMain() {
        setUp { activity ->
            compose.onNodeWithText("Connect later").performClick()
            // "Connect later" must start MainActivity directly.
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        // The setup is marked finished, Spotify stays unset, and the proficiency is stored as
        // lower-case "advanced".
        assertTrue(prefs.getBoolean("IS_STREAMING_SERVICE_SETUP_FINISHED", false))
        assertFalse(prefs.getBoolean("IS_SPOTIFY_SET_UP", false))
        assertEquals("advanced", prefs.getString("USER_GUITAR_SKILL", null))
    }

    @Test
    fun aCancelledSpotifyLoginShowsTheError() {
        setUp { activity ->
            answerSpotifyLogin(activity, false)
            compose.waitForIdle()
            compose.onNodeWithText("Spotify error").assertExists()
            // After a cancel nothing is started, so the user stays on the page.
            assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        }
    }

    @Test
    fun aGrantedSpotifyLoginSetsSpotifyUpAndOpensMain() {
        // lateinit, because the activity is only known inside choice while until reads it too.
        lateinit var setup: StreamingServiceSetupActivity
        // The swapped token and the account come back through LiveData.postValue: the main looper is run while waiting.
        setUp({ shadowOf(Looper.getMainLooper()).idle(); shadowOf(setup).peekNextStartedActivity() != null }) { activity ->
            setup = activity
            answerSpotifyLogin(activity, true)
        }
        // The until condition only peeked; nextStartedActivity now takes that same Intent.
        assertEquals(MainActivity::class.java.name, shadowOf(setup).nextStartedActivity.component!!.className)
        assertTrue(prefs.getBoolean("IS_SPOTIFY_SET_UP", false))
        assertTrue(prefs.getBoolean("IS_STREAMING_SERVICE_SETUP_FINISHED", false))
    }
}
