/*
 * Checks PlaylistActivity opened from a feed item and from a push notification, against
 * BackendServer after signIn(). onPlaylist launches the activity with a prepared intent and waits
 * until the first page of items has loaded and isLoading is false. It then runs the test body and
 * closes the scenario on the way out. Every action that reloads the list (a like, a sort or
 * paging) is followed by another wait on items and isLoading before anything is asserted, because
 * results arrive asynchronously.
 */
package app.fenvezo.playlist

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.fenvezo.awaitValue
import app.fenvezo.signIn
import app.fenvezo.common.PushMessagingService
import app.fenvezo.domain.model.Song
import app.fenvezo.main.MainActivity
import app.fenvezo.songmodes.SongModesActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer
import unnamed.FeedItemClickListener

@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Stops the server after every test, whatever the outcome.
     */
    @After
    fun stopServer() = BackendServer.stop()

    private fun <T> onPlaylist(intent: Intent, block: (PlaylistActivity) -> T): T =
        ActivityScenario.launch<PlaylistActivity>(intent).use { scenario ->
            var activity: PlaylistActivity? = null
            scenario.onActivity { activity = it }
            // The lambda yields a value only once items exist and loading has finished, so the
            // block never sees an empty or half-loaded list.
            awaitValue { activity!!.items.takeIf { it.isNotEmpty() && !activity!!.isLoading.value } }
            block(activity!!)
        }

    private fun titles(activity: PlaylistActivity) = activity.items.map { it.song.title }

    @Test
    fun playlistFromTheFeedListsLikesAndOpensSongs() {
        signIn()
        val fromFeed = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var main: MainActivity? = null
            scenario.onActivity { main = it }
            // The feed must be loaded before item 0 can be clicked.
            awaitValue { main!!.takeIf { it.isFeedLoaded() } }
            // Calls the feed's click handler for the first item directly; the intent it starts is
            // taken from the shadow and reused to open the playlist on its own.
            scenario.onActivity { FeedItemClickListener(it)(0) }
            shadowOf(main!!).nextStartedActivity
        }
        onPlaylist(fromFeed) { activity ->
            assertEquals(listOf("Oh My Darling, Clementine", "Red River Valley", "Amazing Grace", "Scarborough Fair"), titles(activity))
            // The playlist is the node that supports scrolling to an index.
            val list = compose.onNode(hasScrollToIndexAction())
            list.performScrollToNode(hasText("Red River Valley"))
            // The row's clickable child toggles the like; the wait below passes once that song is
            // liked and the reload has settled.
            compose.onNodeWithText("Red River Valley").onChildren().filterToOne(hasClickAction()).performClick()
            awaitValue { activity.items.firstOrNull { it.song.title == "Red River Valley" && it.song.isLiked }?.takeIf { !activity.isLoading.value } }
            // Scrolling back near the top brings the Sort control into view.
            list.performScrollToIndex(1)
            compose.onNodeWithText("Sort").performClick()
            compose.onAllNodesWithText("Date added").filterToOne(hasAnyAncestor(isPopup())).performClick()
            // The popup's first icon button applies the chosen order; sorted by date added, the
            // first title is back at the top.
            compose.onAllNodesWithContentDescription("Button icon").filter(hasAnyAncestor(isPopup()))[0].performClick()
            awaitValue { activity.items.takeIf { it.size == 4 && !activity.isLoading.value } }
            assertEquals("Oh My Darling, Clementine", titles(activity)[0])
            // The list is fetched again after the sort, so the like must have been stored on the
            // server, not only in memory.
            assertTrue("liked on the server", activity.items.first { it.song.title == "Red River Valley" }.song.isLiked)
            list.performScrollToNode(hasText("Amazing Grace"))
            compose.onNodeWithText("Amazing Grace").performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(SongModesActivity::class.java.name, opened.component!!.className)
            assertEquals("s1", (opened.getParcelableExtra<Song>("SONG"))!!.id)
        }
    }

    @Test
    fun pushMessageOpensThePlaylistWithItsNameAndCountWhichPagesAndSortsByDifficulty() {
        signIn()
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("USER", 0).edit().putBoolean("IS_STREAMING_SERVICE_SETUP_FINISHED", true).commit()
        // RemoteMessage reads the gcm.notification keys as the notification's channel and title,
        // while playlist_id travels as data.
        val message = Bundle().apply {
            putString("gcm.notification.android_channel_id", "weekly_playlist")
            putString("gcm.notification.title", "Weekly Picks")
            putString("playlist_id", "p2")
        }
        // Builds the real service under Robolectric and hands it the message, which must post
        // exactly one notification.
        Robolectric.buildService(PushMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(message))
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The intent wrapped in the notification's PendingIntent is what a tap would deliver, and
        // it is reused to launch the playlist.
        val tapped = shadowOf(notification.contentIntent).savedIntent
        assertTrue(tapped.getBooleanExtra("FROM_NOTIFICATION", false))
        onPlaylist(tapped) { activity ->
            awaitValue { compose.onAllNodesWithText("18 songs").fetchSemanticsNodes().firstOrNull() }
            compose.onNodeWithText("Weekly Picks").assertExists()
            // The header reports the server's total of 18 while only the first 16 items are
            // loaded, so paging is still pending.
            assertEquals(16, activity.items.size)
            // Scrolling to index 2 + 15 reaches the end of the 16 loaded rows, which makes the
            // list fetch the remaining two songs.
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(2 + 15)
            awaitValue { activity.items.takeIf { it.size == 18 } }
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
            compose.onNodeWithText("Sort").performClick()
            compose.onAllNodesWithText("Difficulty").filterToOne(hasAnyAncestor(isPopup())).performClick()
            // Index 1 among the popup's icon buttons picks the order that the assertion below
            // checks as descending.
            compose.onAllNodesWithContentDescription("Button icon").filter(hasAnyAncestor(isPopup()))[1].performClick()
            // Sorting restarts from the first page, so the list drops back to 16 items.
            awaitValue { activity.items.takeIf { it.size == 16 && !activity.isLoading.value } }
            assertEquals("Beautiful Dreamer", titles(activity)[0])
            val difficulties = activity.items.map { it.song.difficulty }
            assertEquals(difficulties.sortedDescending(), difficulties)
        }
    }
}
