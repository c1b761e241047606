/*
 * Robolectric tests that sign in through the welcome screen, open the mode picker with a song
 * fetched from BackendServer, choose a play mode and check the Intent it starts. Before each test
 * the Screens rule pauses the Choreographer, starts the server and stores its address in the
 * app.fenvezo.backend system property. After each test it closes every screen the companion built.
 * The companion's build records each ActivityController in one shared list, so close can pause,
 * stop and destroy them all and then drain the main looper. idleUntil and startedBy poll the
 * paused looper until a screen starts another, and api calls the backend directly, outside the
 * app.
 */
package app.fenvezo.songmodes

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.fenvezo.domain.model.Instrument
import app.fenvezo.domain.model.PlayMode
import app.fenvezo.domain.model.Song
import app.fenvezo.song.SongActivity
import app.fenvezo.welcome.WelcomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.BackendServer
import unnamed.ApiCallAdapterFactory
import unnamed.BackendHosts
import unnamed.ChorusApiService
import unnamed.LoadState
import unnamed.LoginCoroutine

/** Opens songs in the mode picker as a signed-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SongModesActivityTest {
    /**
     * The rule wraps every test in Screens' before and after.
     */
    @get:Rule
    val screens = Screens()

    /**
     * This state is shared by every test in the class, so built must be emptied by close after
     * each test; otherwise later tests would tear down controllers that are already destroyed.
     */
    companion object {
        /**
         * Each test's setting: frames come only as the clock moves (so a spinner does not animate
         * forever), the backend stand-in runs and Remote Config has no in-app defaults; afterwards
         * every screen built is closed (its timers and event subscriptions end) and the stand-in stopped.
         */
        class Screens : ExternalResource() {
            override fun before() {
                ShadowChoreographer.setPaused(true)
                // BackendServer.start returns the address saved under app.fenvezo.backend, the
                // same property a test swaps to make loads fail.
                System.setProperty("app.fenvezo.backend", BackendServer.start())
                FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
            }

            override fun after() {
                // close runs before stop, so the queued work it drains still meets a running
                // server.
                close()
                BackendServer.stop()
            }
        }

        // Built on first use and kept for the whole run. Requests pass through the BackendHosts
        // interceptor, and the call adapter yields streams read here with blockingFirst.
        val api: ChorusApiService by lazy {
            Retrofit.Builder().baseUrl("https://api.songapp.example")
                .client(OkHttpClient.Builder().addInterceptor(BackendHosts).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ApiCallAdapterFactory())
                .build().create(ChorusApiService::class.java)
        }

        // Holds every controller that build creates, in creation order; only close empties it.
        private val built = ArrayList<ActivityController<*>>()

        // The controller is recorded before setup takes the screen through create, start and
        // resume, so even a screen whose setup throws is still closed later.
        fun <T : android.app.Activity> build(type: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(type, intent).also { built.add(it) }.setup().get()

        /**
         * Ends every screen built and runs what they left queued: Compose's main dispatcher keeps
         * its "posted" flags across tests, so a queue dropped at the end of a test would stall
         * the effects of every later one.
         */
        fun close() {
            // Each controller goes through pause, stop and destroy, the reverse of setup's order.
            built.forEach { it.pause().stop().destroy() }
            built.clear()
            // Draining after destroy also runs the callbacks that the teardown itself posts.
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Each of up to 200 rounds advances the paused looper by 20 ms of clock time, checks done,
        // then sleeps 50 ms of real time so background threads can progress. The worst case is 4 s
        // of looper time and about 10 s of waiting before it throws.
        fun idleUntil(done: () -> Boolean) {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
                if (done()) return
                Thread.sleep(50)
            }
            throw AssertionError("timed out")
        }

        /** Signs in through the welcome screen's login, as a user would; returns a song from the backend. */
        fun signIn(login: String, password: String): Song {
            val welcome = build(WelcomeActivity::class.java)
            // LoginCoroutine uses the welcome screen's viewModel, and runBlocking keeps the test
            // waiting until the login has finished.
            runBlocking { LoginCoroutine(welcome.viewModel, login, password)() }
            // Waits for the welcome screen to start its next screen; the Intent is consumed and
            // ignored.
            startedBy(welcome)
            // A separate login through api yields a bearer token that fetches a random song,
            // without going through the app's session.
            val token = api.login(login, password).blockingFirst().meta.accessToken
            return api.getRandomSong("Bearer $token").blockingFirst()
        }

        // The song goes in as the SONG extra; extras runs on the Intent after that, so it can add
        // extras or override SONG.
        fun open(song: Song, extras: Intent.() -> Unit = {}): SongModesActivity = build(
            SongModesActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SongModesActivity::class.java).putExtra("SONG", song).apply(extras),
        )

        fun startedBy(activity: android.app.Activity): Intent? {
            var started: Intent? = null
            // runCatching swallows the timeout, so a screen that starts nothing yields null.
            // nextStartedActivity removes the Intent it returns, so each start is seen only once.
            runCatching { idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null } }
            return started
        }
    }

    @Test
    fun chosenModeAndInstrumentOpenTheSongWithItsDownloadedLyricsFile() {
        val song = signIn("ben", "secret456")
        val activity = open(song)
        // The instrument is set before the mode is chosen; index 1 is the choice that must come
        // out as Ukulele below.
        activity.selectedInstrumentIndex.value = 1
        activity.selectPlayMode(PlayMode.SOLO)

        val started = startedBy(activity)!!
        assertEquals(SongActivity::class.java.name, started.component?.className)
        assertEquals(song.id, started.getParcelableExtra<Song>("SONG")!!.id)
        assertTrue(started.getParcelableExtra<Song>("NEXT_SONG") != null)
        assertEquals("SOLO", started.getStringExtra("PLAY_MODE"))
        assertEquals("Ukulele", started.getStringExtra("INSTRUMENT"))
        assertTrue(started.hasExtra("ALBUM_DOMINANT_COLOR"))
        // The chords asked for are the ukulele's; the lyrics file lies where the song keeps it.
        val chords = (activity.viewModel.chordsState.value as LoadState.Loaded).data
        assertTrue(chords.isNotEmpty() && chords.all { it.instrument == Instrument.UKULELE })
        // lrcFile must be exactly the song's LRC directory joined with its file name, and the
        // lyrics read back contain a "[00:" time tag.
        assertEquals(File(song.getLrcDirectoryPath(activity), song.lrcFilename), activity.lrcFile)
        assertTrue(song.getLyrics(activity).any { it.contains("[00:") })
    }

    @Test
    fun withAdsOnAFreeUserGoesThroughConsentAndTheRewardedAd() {
        val activity = open(signIn("ben", "secret456"))
        activity.selectPlayMode(PlayMode.SOLO)

        assertEquals(SongActivity::class.java.name, startedBy(activity)?.component?.className)
        // Reaching SongActivity is not enough: consent must have been checked and setup completed
        // on the way.
        assertTrue(activity.isConsentChecked && activity.isSetupComplete)
    }

    @Test
    fun aPremiumUserWithTheLyricsFileGoesStraightOnAFreeUserDoesNot() {
        val token = api.login("ana", "password123").blockingFirst().meta.accessToken
        // Buying the pro product on the server before the app signs in makes this account premium
        // when the app loads it.
        api.purchaseProduct("Bearer $token", "android.fenvezo.pro", "receipt-ana").blockingFirst()
        val song = signIn("ana", "password123")
        // The first pass through SOLO comes before the second open of the same song.
        open(song).let { it.selectPlayMode(PlayMode.SOLO); startedBy(it) }

        val again = open(song)
        again.selectPlayMode(PlayMode.SOLO)
        startedBy(again)
        // Going straight on shows as a set lrcFile while editState stays null.
        assertTrue(again.lrcFile != null && again.viewModel.editState.value == null)

        // Signing in as a free account makes it the current user; the same song must now leave
        // editState set.
        signIn("ben", "secret456")
        val free = open(song)
        free.selectPlayMode(PlayMode.SOLO)
        startedBy(free)
        assertTrue(free.viewModel.editState.value != null)
    }

    @Test
    fun aSongThatFailsToLoadShowsTryAgainWhichLoadsIt() {
        val song = signIn("ben", "secret456")
        // The working address is kept so it can be restored before the retry.
        val backend = System.getProperty("app.fenvezo.backend")
        // Pointing the property at an address with no backend makes the song load fail.
        System.setProperty("app.fenvezo.backend", "http://127.0.0.1:1")
        val activity = open(song)
        activity.selectPlayMode(PlayMode.SOLO)
        // The checks wait until ad loading has ended, so neither the pending autostart nor lrcFile
        // is read mid-flow.
        idleUntil { !activity.isAdLoading() }
        assertTrue(!activity.isAutoStartPending && activity.lrcFile == null)

        System.setProperty("app.fenvezo.backend", backend)
        // With the address restored, playSong, the try-again action, must reach SongActivity.
        activity.playSong()
        assertEquals(SongActivity::class.java.name, startedBy(activity)?.component?.className)
    }

    @Test
    fun autoplayExtrasSkipTheChoice() {
        // With PLAY_MODE, SELECTED_INSTRUMENT and IS_AUTOPLAY set, no select call is made. The
        // lower-case "ukulele" still comes out as the INSTRUMENT extra "Ukulele".
        val activity = open(signIn("ben", "secret456")) {
            putExtra("PLAY_MODE", "SOLO")
            putExtra("SELECTED_INSTRUMENT", "ukulele")
            putExtra("IS_AUTOPLAY", true)
        }

        val started = startedBy(activity)!!
        assertEquals("SOLO", started.getStringExtra("PLAY_MODE"))
        assertEquals("Ukulele", started.getStringExtra("INSTRUMENT"))
    }
}
