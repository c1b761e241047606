package app.fenvezo.main

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.fenvezo.ChorusApplication
import app.fenvezo.SignedIn
import app.fenvezo.database.ChorusDatabase
import app.fenvezo.domain.model.Playlist
import app.fenvezo.domain.model.Song
import app.fenvezo.playlist.PlaylistActivity
import app.fenvezo.profile.ProfileActivity
import app.fenvezo.settings.SettingsActivity
import app.fenvezo.songmodes.SongModesActivity
import app.fenvezo.util.FeedResponseTypeAdapter
import app.fenvezo.welcome.WelcomeActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.BackendServer
import unnamed.HomeContent
import unnamed.UserRemoteDataSource
import unnamed.UserRepository

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun stopServer() {
        scenario?.close()
        BackendServer.stop()
        BackendServer.accessTokenSeconds = 3600
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun prefs() = context.getSharedPreferences("USER", Context.MODE_PRIVATE)

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    private fun waitForText(text: String) = waitFor { shown(text) > 0 }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun launch(): MainActivity {
        var main: MainActivity? = null
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { main = it }
        return main!!
    }

    private fun started(main: MainActivity) = shadowOf(main).nextStartedActivity

    /** The ids the server holds as ana's likes, asked through the app's own user API. */
    private fun likedOnServer(): List<String> = runBlocking(Dispatchers.IO) {
        val token = ChorusDatabase.getDatabase(context).chordDao().get()!!.accessToken
        (UserRepository.getInstance().remoteDataSource as UserRemoteDataSource).api.getLikedSongs("Bearer $token").blockingFirst().data.map { it.id }
    }

    @Test
    fun startShowsTheFeedAndSendsTheMessagingTokenAndAFailedRefreshShowsRetry() {
        SignedIn.start()
        prefs().edit().putBoolean("IS_FCM_TOKEN_SENT", false).apply()
        launch()
        waitForText("Campfire Classics")
        waitForText("Red River Valley")
        waitFor { prefs().getBoolean("IS_FCM_TOKEN_SENT", false) }
        val token = FirebaseMessaging.getInstance().token.result
        assert(SignedIn.devices().values.any { it["registration_token"] == token && it["os"] == "android" })
        BackendServer.stop()
        compose.onRoot().performTouchInput { swipeDown() }
        waitForText("Unable to load feed")
    }

    @Test
    fun anExpiredAccessTokenShowsTheExpiredScreenWhichSignsOut() {
        BackendServer.accessTokenSeconds = 0
        SignedIn.start()
        val main = launch()
        waitForText("Your session has expired. Please log in again.")
        assertEquals(0, shown("Unable to load feed"))
        compose.onNodeWithText("Your session has expired. Please log in again.").performClick()
        started(main).let {
            assertEquals(WelcomeActivity::class.java.name, it.component!!.className)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, it.flags)
        }
        assertTrue(main.isFinishing)
        assertFalse(ChorusApplication.loginPrefs.isLoggedIn(context))
    }

    @Test
    fun searchShowsResultsALikeThereReachesTheServerAndBackClearsTheQueryFirst() {
        SignedIn.start()
        val main = launch()
        waitForText("Campfire Classics")
        compose.onNode(hasSetTextAction()).performTextInput("valley")
        waitForText("Search results")
        assertEquals(listOf(1, 1, 0), listOf("Red River Valley", "Down in the Valley", "Amazing Grace").map { shown(it) })
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Red River Valley"))).performClick()
        compose.onAllNodesWithText("Red River Valley").filterToOne(hasAnyAncestor(isPopup())).performClick()
        waitFor { "s5" in likedOnServer() && main.downloadedSongs[0].isLiked }
        compose.onNodeWithText("Back").performClick()
        assertEquals("", main.searchQuery.value)
        assertFalse(main.isFinishing)
        waitForText("Amazing Grace")
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun likeAndUnlikeFromTheFeedReachTheServer() {
        SignedIn.start()
        val main = launch()
        waitForText("Red River Valley")
        val like = { compose.onAllNodes(hasContentDescription("Button icon") and hasAnyAncestor(hasText("Red River Valley")))[0].performClick() }
        val shown = { (main.historySongs + main.queueSongs).filter { it.id == "s5" }.map { it.isLiked } }
        like()
        waitFor { "s5" in likedOnServer() && shown() == listOf(true, true) }
        like()
        waitFor { "s5" !in likedOnServer() && shown() == listOf(false, false) }
    }

    @Test
    fun aSongWithoutArtistsListsWithAnEmptyArtistsText() = assertEquals("", Song().apply { artists = arrayListOf() }.artistsText)

    @Test
    fun aStoryOfAnotherTypeKeepsTheFeedWithoutAResource() {
        val gson = GsonBuilder().registerTypeAdapter(HomeContent::class.java, FeedResponseTypeAdapter()).create()
        val feed = gson.fromJson("""{"daily_mix": [], "songs": {"data": []}, "stories": [{"image": "i", "resource_type": "video", "resource": {}}]}""", HomeContent::class.java)
        assertEquals(listOf("video"), feed.stories.map { it.resourceType })
        assertNull(feed.stories[0].resource)
    }

    @Test
    fun theStoryImageIsLaidOutWithAHeight() {
        SignedIn.start()
        launch()
        // Coil loads an image only at a size; the story's stand-in image is square.
        waitFor { compose.onAllNodesWithContentDescription("Story image", useUnmergedTree = true).fetchSemanticsNodes().any { it.size.height > it.size.width / 2 } }
    }

    @Test
    fun songPlaylistProfileAndSettingsOpenFromHome() {
        SignedIn.start()
        val main = launch()
        waitForText("Red River Valley")
        compose.onAllNodesWithText("Red River Valley")[0].performClick()
        started(main).let {
            assertEquals(SongModesActivity::class.java.name, it.component!!.className)
            assertEquals("s5", it.getParcelableExtra<Song>("SONG")!!.id)
        }
        compose.onNodeWithContentDescription("Story image").performClick()
        started(main).let {
            assertEquals(PlaylistActivity::class.java.name, it.component!!.className)
            assertEquals("p1", it.getParcelableExtra<Playlist>("PLAYLIST")!!.id)
            assert(it.getStringExtra("PLAYLIST_IMAGE")!!.endsWith("/art/story-campfire.png"))
        }
        compose.onNodeWithContentDescription("Profile picture").performClick()
        assertEquals(ProfileActivity::class.java.name, started(main).component!!.className)
        compose.onNodeWithContentDescription("Profile picture").onSiblings().filterToOne(hasClickAction()).performClick()
        assertEquals(SettingsActivity::class.java.name, started(main).component!!.className)
    }
}
