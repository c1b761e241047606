/*
 * Plays songs in SongActivity in solo, YouTube and Spotify modes, reusing the sign-in,
 * activity-building and idling helpers of SongModesActivityTest. play() signs in with a free or
 * premium account (buying the pro product through the API first for premium), opens the mode
 * picker, selects a mode and builds SongActivity from the intent the picker started. Tests then
 * drive the activity's players, pagers and settings, and check either the activity's fields or the
 * server through api. frames() advances the main looper in small steps so Compose pagers and
 * animations can settle between actions.
 */
package app.fenvezo.song

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.compose.foundation.MutatePriority
import androidx.test.core.app.ApplicationProvider
import app.fenvezo.database.ChorusDatabase
import app.fenvezo.domain.model.Instrument
import app.fenvezo.domain.model.PlayMode
import app.fenvezo.domain.model.Song
import app.fenvezo.songmodes.SongModesActivity
import app.fenvezo.songmodes.SongModesActivityTest.Companion.api
import app.fenvezo.songmodes.SongModesActivityTest.Companion.build
import app.fenvezo.songmodes.SongModesActivityTest.Companion.idleUntil
import app.fenvezo.songmodes.SongModesActivityTest.Companion.Screens
import app.fenvezo.songmodes.SongModesActivityTest.Companion.open
import app.fenvezo.songmodes.SongModesActivityTest.Companion.signIn
import app.fenvezo.songmodes.SongModesActivityTest.Companion.startedBy
import app.fenvezo.subscription.SubscriptionActivity
import com.spotify.sdk.android.auth.LoginActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.DescriptionValidator
import unnamed.LoadState

/** Plays songs opened through the mode picker, as a signed-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SongActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @get:Rule
    val screens = Screens()

    private fun play(mode: PlayMode, premium: Boolean = false): SongActivity {
        // The premium flag picks one of two accounts; only the premium path buys the product, so
        // the other account stays free.
        val (login, password) = if (premium) "ana" to "password123" else "ben" to "secret456"
        if (premium) {
            val token = api.login(login, password).blockingFirst().meta.accessToken
            // The purchase goes straight through the API before signIn runs below, so the session
            // starts out premium.
            api.purchaseProduct("Bearer $token", "android.fenvezo.pro", "receipt-$login").blockingFirst()
        }
        val modes: SongModesActivity = open(signIn(login, password))
        modes.selectPlayMode(mode)
        // The intent the picker started for the chosen mode builds the song screen; the !! fails
        // if nothing was started.
        return build(SongActivity::class.java, startedBy(modes)!!)
    }

    /**
     * Ten 20 ms steps advance the main looper by 200 ms in total, giving pager scrolls and
     * recompositions time to finish.
     */
    private fun frames() = repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) }

    /**
     * Fails on a fretboard that holds no chord.
     */
    private fun chords(activity: SongActivity) = activity.fretboards.map { it.chord!!.name }

    @Test
    fun soloChordsAndLyricsScrollInTimeAndThePlayIsCounted() {
        val activity = play(PlayMode.SOLO)
        // Solo mode must give at least one fretboard, and every one of them must hold a guitar
        // chord.
        assertTrue(activity.fretboards.isNotEmpty() && activity.fretboards.all { it.chord!!.instrument == Instrument.GUITAR })
        activity.binding.playButton.performClick()
        // The active lyric index moving past 0 shows that playback is advancing the lyrics.
        idleUntil { activity.lyricsAdapter!!.activeLyricIndex > 0 }

        // The play is checked on the server through a fresh login to the same free account;
        // exactly one play must have been counted.
        val user = api.getUser("Bearer " + api.login("ben", "secret456").blockingFirst().meta.accessToken).blockingFirst()
        assertEquals(1, user.playCount)
    }

    @Test
    fun lyricAndChordTimesReadTheirTwoFractionDigitsAsHundredths() {
        // Time tags read mm:ss.xx: [01:02.50] is 62 s plus 50 hundredths, giving 62500 ms, and
        // [01:03.05] is 63 s plus 5 hundredths, giving 63050 ms, not 63005.
        val adapter = unnamed.LyricsAdapter(listOf("[01:02.50][01:02.50,G]Word [01:03.05,C]end"), {})
        // The adapter is taken off the default EventBus at once, so it receives no events posted
        // elsewhere.
        EventBus.getDefault().unregister(adapter)
        assertEquals(62500L, adapter.lyricLines[0].first)
        assertEquals(listOf(62500L, 63050L), adapter.chordPairs.map { it.first })
    }

    @Test
    fun youTubeModeFollowsThePlayerPage() {
        val activity = play(PlayMode.YOUTUBE)
        val page = activity.youTubePlayer!!
        // The play button stays disabled until the page reports it is ready; a state change alone
        // does not enable it.
        assertFalse(activity.binding.playButton.isEnabled)
        page.onPlayerStateChange(5)
        page.onPlayerReady()
        assertTrue(activity.binding.playButton.isEnabled)
        page.onPlayerStateChange(1)
        // The page reports the rate as a string, which the adapter's player must turn into a speed
        // of 1.5.
        page.onPlaybackRateChange("1.5")
        assertEquals(1.5, activity.lyricsAdapter!!.player.playbackSpeed, 0.0)
        idleUntil { activity.lyricsAdapter!!.activeLyricIndex > 0 }
        page.onPlayerStateChange(2)
        // Sending state 2 must clear the lyrics player's timer.
        assertEquals(null, activity.lyricsAdapter!!.player.timer)
        // The page loaded is the app's own asset.
        val url = Uri.parse(shadowOf(activity.webView).lastLoadedUrl)
        // The loaded URL's path is mapped back to the asset it names, and that asset must contain
        // the onPlayerReady handler.
        assertTrue(activity.assets.open(url.path!!.removePrefix("/android_asset/")).reader().readText().contains("onPlayerReady"))
    }

    @Test
    fun spotifyModePlaysTheTrackThroughTheAppRemote() {
        // Registering the Spotify package makes the app find Spotify installed, so a Spotify
        // player is created.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.spotify.music" })
        val activity = play(PlayMode.SPOTIFY)
        idleUntil { activity.spotifyPlayer != null }
        val player = activity.spotifyPlayer!!.appRemote.playerApi
        var state: com.spotify.protocol.types.PlayerState? = null
        // Player state arrives through a callback, so the request is repeated on each idle pass
        // until an answer has been stored.
        idleUntil { player.playerState.setResultCallback { state = it }; state != null }
        // The app remote must have queued the song's own Spotify URI.
        assertEquals(activity.mSong.spotifyURI, state!!.track.uri)
        activity.binding.playButton.performClick()
        // Play must take the player out of its paused state, with the button still enabled.
        idleUntil { player.playerState.setResultCallback { state = it }; !state!!.isPaused }
        assertTrue(activity.binding.playButton.isEnabled)
    }

    @Test
    fun spotifyLinkedFromTheSongScreenKeepsItsTokenAndStoresTheAccount() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.spotify.music" })
        val activity = play(PlayMode.SPOTIFY)
        // The same hand-driven login round trip as on the setup screen: the recorded request
        // builds Spotify's LoginActivity, whose result is returned to the song screen.
        activity.launchSpotifyLogin()
        val request = shadowOf(activity).nextStartedActivityForResult
        val login = shadowOf(build(LoginActivity::class.java, request.intent))
        shadowOf(activity).receiveResult(request.intent, login.resultCode, login.resultIntent)
        idleUntil { activity.spotifyAccount != null }
        val prefs = context.getSharedPreferences("USER", Context.MODE_PRIVATE)
        assertTrue(prefs.getString("SPOTIFY_ACCESS_TOKEN", "")!!.isNotEmpty())
        // The stored expiry lies in the future, so the token is usable at once.
        assertTrue(prefs.getLong("SPOTIFY_ACCESS_TOKEN_EXPIRATION_MILLIS", 0) > System.currentTimeMillis())
        // The spotify_account row is keyed by the app user's id and must hold the linked account's
        // id.
        ChorusDatabase.getDatabase(context).openHelper.readableDatabase
            .query("SELECT id FROM spotify_account WHERE chorusUserId = ?", arrayOf(activity.user.id)).use {
                assertTrue(it.moveToFirst())
                assertEquals(activity.spotifyAccount!!.id, it.getString(0))
            }
    }

    @Test
    fun premiumTransposesOnTheServerAndChangesSpeed() {
        // Premium lets both pickers leave their start pages. Page 6 is step 0 and page 2 is speed
        // 1.0, as the free-user test shows, so page 8 is two steps up and page 4 is speed 1.5.
        val activity = play(PlayMode.SOLO, premium = true)
        val before = chords(activity)
        activity.openSettings()
        frames()
        // scrollToPage suspends, hence runBlocking; the frames() calls before and after let the
        // sheet open and the pages settle.
        runBlocking { activity.transposePager.scrollToPage(8); activity.speedPager.scrollToPage(4) }
        frames()
        activity.closeSettings()
        // The transposed chords come from the server, so the wait lasts until the names change.
        idleUntil { chords(activity) != before }

        val token = api.login("ana", "password123").blockingFirst().meta.accessToken
        // The expected names are fetched for guitar at step 2, matching page 8, two steps above
        // page 6; only distinct names are compared because a chord can repeat.
        val expected = api.fetchChordDetails("Bearer $token", activity.mSong.id, "Guitar", 2).blockingFirst().map { it.name }
        assertEquals(expected.distinct(), chords(activity).distinct())
        assertEquals(1.5, activity.lyricsAdapter!!.player.playbackSpeed, 0.0)
    }

    @Test
    fun aFreeUserGetsTheUpgradeSheetForTransposeAndSpeed() {
        val activity = play(PlayMode.SOLO)
        activity.openSettings()
        frames()
        runBlocking { activity.transposePager.scrollToPage(8) }
        frames()
        // A free user scrolling past the zero step gets the upgrade sheet, and the picker returns
        // to page 6.
        assertTrue(activity.showTransposeUpgrade.value)
        assertEquals(6, activity.transposePager.currentPage)
        runBlocking { activity.speedPager.scrollToPage(4) }
        frames()
        assertTrue(activity.showSpeedUpgrade.value)
        assertEquals(2, activity.speedPager.currentPage)

        // For a free user, ReloadSongAction opens the subscription screen instead of reloading.
        ReloadSongAction(activity)()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.closeSettings()
        // After settings close, the song is still at step 0 and speed 1.0, so the pages scrolled
        // to were not applied.
        assertEquals(0, activity.step)
        assertEquals(1.0, activity.speed, 0.0)
    }

    @Test
    fun aFreeUsersPickersGoBackAfterADrag() {
        val activity = play(PlayMode.SOLO)
        activity.openSettings()
        frames()
        // Each picker is paired with its start page: 6 for transpose, 2 for speed.
        for ((pager, start) in listOf(activity.transposePager to 6, activity.speedPager to 2)) {
            // A drag holds the picker, with the user's priority, until the next page is reached.
            runBlocking { pager.scroll(MutatePriority.UserInput) { while (pager.currentPage == start) { scrollBy(20f); frames() } } }
            // Once the drag ends, the picker must be back on its start page.
            frames()
            assertEquals(start, pager.currentPage)
        }
        // The speed picker, dragged last, must leave the speed upgrade sheet showing.
        assertTrue(activity.showSpeedUpgrade.value)
    }

    @Test
    fun backFromTheSubscriptionScreenTheSongScreenRunsOn() {
        val modes: SongModesActivity = open(signIn("ben", "secret456"))
        modes.selectPlayMode(PlayMode.SOLO)
        // Built with setup() so the lifecycle can be stepped by hand below.
        val song = Robolectric.buildActivity(SongActivity::class.java, startedBy(modes)).setup()
        ReloadSongAction(song.get())()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(song.get()).nextStartedActivity.component!!.className)
        // Leaves for the subscription screen and comes back through the full stop and restart
        // sequence.
        song.pause().stop().restart().start().resume()
        // Back on screen, the chord events reach it again.
        assertTrue(EventBus.getDefault().isRegistered(song.get()))
        // Destroyed at the end so the activity is not left running for later tests.
        song.pause().stop().destroy()
    }

    @Test
    fun guitarDShowsItsTwoMutedStrings() {
        signIn("ben", "secret456")
        val token = api.login("ben", "secret456").blockingFirst().meta.accessToken
        // The song is taken from a server search and handed to the mode picker.
        val modes: SongModesActivity = open(api.searchSongs("Bearer $token", "amazing grace").blockingFirst().data.first())
        modes.selectPlayMode(PlayMode.SOLO)
        val activity: SongActivity = build(SongActivity::class.java, startedBy(modes)!!)
        val d = activity.fretboards.first { it.chord!!.name == "D" }
        // The D chord must list strings 6 and 5, in that order, as muted.
        assertEquals(listOf(6, 5), d.chord!!.mutedStrings!!.toList())
    }

    /**
     * Native graphics mode makes draw() render real pixels, so the bitmaps captured below can
     * differ.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fingerPositionAndLeftHandedTogglesChangeTheDiagrams() {
        val activity = play(PlayMode.SOLO)
        // Activated before the first capture so all three captures draw the diagram in the same
        // state.
        val diagram = activity.fretboards.first().apply { setActive(true) }
        val before = pixels(diagram)
        activity.openSettings()
        frames()
        // Each toggle is set through its own setter, and settings are closed before the capture so
        // the change is applied.
        SetFirstToggleValue(activity.fingerPositionOn)(true)
        val fingers = run { activity.closeSettings(); pixels(diagram) }
        activity.openSettings()
        SetSecondToggleValue(activity.leftHandedOn)(true)
        activity.closeSettings()
        val leftHanded = pixels(diagram)
        // Each toggle must change the drawn diagram: the finger view against the plain one, and
        // left-handed against the finger view.
        assertFalse(before.sameAs(fingers))
        assertFalse(fingers.sameAs(leftHanded))
    }

    private fun pixels(view: View): Bitmap {
        // Exact 216 by 288 measurement and layout give every capture the same size, which sameAs
        // needs before it compares pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(216, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(288, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 216, 288)
        return Bitmap.createBitmap(216, 288, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    @Test
    fun withAutoplayOnTheNextSongStartsWhenTheSongEnds() {
        val activity = play(PlayMode.YOUTUBE)
        // Turns autoplay on in preferences before the song ends.
        SongActivityAutoplayPrefWriter(activity)(true)
        // The song captured here must be the one the picker is asked to start.
        val next = activity.song!!
        activity.youTubePlayer!!.onPlayerStateChange(0)
        // The end of the song starts the mode picker, which is built from that intent and then
        // starts the next song in YouTube mode.
        val modes: SongModesActivity = build(SongModesActivity::class.java, startedBy(activity)!!)

        val started = startedBy(modes)!!
        assertEquals(next.id, started.getParcelableExtra<Song>("SONG")!!.id)
        assertEquals("YOUTUBE", started.getStringExtra("PLAY_MODE"))
    }

    @Test
    fun aReportReachesTheServerWithinTheDescriptionLimit() {
        val activity = play(PlayMode.SOLO)
        activity.openReport()
        val error = androidx.compose.runtime.mutableStateOf<Int?>(null)
        val reason = androidx.compose.runtime.mutableStateOf(activity.reportReasons[1])
        // 141 characters is over the description limit, so the validator sets an error and no
        // report is sent.
        activity.reportDescription.value = "x".repeat(141)
        DescriptionValidator(activity, error, reason)()
        assertTrue(error.value != null && activity.viewModel.reportResult.value == null)

        // A short description passes, and the report is submitted.
        activity.reportDescription.value = "The second line is wrong"
        DescriptionValidator(activity, error, reason)()
        idleUntil { SongActivity.isReportSubmitted(activity) }
    }
}
