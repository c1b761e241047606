/*
 * Links a Spotify account through the streaming setup screen, then opens ProfileActivity and
 * checks its user, liked songs and their Spotify tracks. The login round trip is driven by hand:
 * the setup activity's login request is read from its shadow, Spotify's LoginActivity is built on
 * that intent, and its result is fed back to the setup activity. The Spotify access token
 * appearing in the USER preferences marks the link as done. After that the profile loads its
 * subscription data through the view model.
 */
package app.fenvezo.profile

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.fenvezo.awaitValue
import app.fenvezo.signIn
import app.fenvezo.settings.SettingsActivity
import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer
import unnamed.LoadState

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun profileShowsTheUserAndLikedSongsWithSpotifyTracksAndLeadsToSettings() {
        signIn()
        ActivityScenario.launch(StreamingServiceSetupActivity::class.java).use { scenario ->
            scenario.onActivity { setup ->
                StreamingServiceSetupActivity.launchSpotifyLogin(setup)
                // Robolectric records the login request instead of starting it, so LoginActivity
                // is created with that same intent to produce the result the setup screen expects.
                val login = shadowOf(setup).nextStartedActivityForResult
                val result = shadowOf(Robolectric.buildActivity(com.spotify.sdk.android.auth.LoginActivity::class.java, login.intent).create().get())
                shadowOf(setup).receiveResult(login.intent, result.resultCode, result.resultIntent)
            }
            awaitValue { getPrefsToken() }
        }
        ActivityScenario.launch(ProfileActivity::class.java).use { scenario ->
            var activity: ProfileActivity? = null
            scenario.onActivity { activity = it }
            // subscriptionLiveData must reach LoadState.Loaded; its data holds the album art track
            // list compared below.
            val tracks = awaitValue { (activity!!.viewModel.subscriptionLiveData.value as? LoadState.Loaded)?.data }
            assertEquals(listOf("Oh My Darling, Clementine", "Amazing Grace"), activity!!.songList.map { it.title })
            // The liked songs' Spotify track ids and the album art tracks must match one for one
            // and in the same order.
            assertEquals(activity!!.songList.map { it.spotifySource!!.trackId }, tracks.albumArtTrackList.map { it!!.id })
            // The full name can appear in more than one node, so only the first is checked.
            compose.onAllNodesWithText("Ana Silva")[0].assertExists()
            compose.onNodeWithText("ana").assertExists()
            compose.onNodeWithText("Amazing Grace").assertExists()
            compose.onAllNodesWithContentDescription("Settings")[0].performClick()
            assertEquals(SettingsActivity::class.java.name, shadowOf(activity!!).nextStartedActivity.component!!.className)
        }
    }

    /**
     * Null until the Spotify login result has been handled and the token stored.
     */
    private fun getPrefsToken() = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        .getSharedPreferences("USER", 0).getString("SPOTIFY_ACCESS_TOKEN", null)
}
