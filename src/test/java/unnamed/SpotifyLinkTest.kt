/*
 * Runs Spotify linking end to end under Robolectric against a local BackendServer. A user signs
 * in, the setup view model trades a code for a Spotify token and stores the account, and a song
 * view model then refreshes an expired token and keeps a playlist whose cover it uploads. The
 * fields wire the app's repositories by hand to this test's Room database and to Retrofit services
 * whose every call passes through the BackendHosts interceptor. Every test starts with link() and
 * then checks the results by reading the "USER" SharedPreferences and the database tables
 * directly.
 */
package unnamed

import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.fenvezo.database.ChorusDatabase
import app.fenvezo.domain.model.backend.TokenSet
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpotifyLinkTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("USER", Context.MODE_PRIVATE)
    private val database = ChorusDatabase.getDatabase(context)
    private val base = BackendServer.start().also { System.setProperty("app.fenvezo.backend", it) }
    private val api = retrofit("https://api.songapp.example", ChorusApiService::class.java)
    /**
     * The repository from getInstance gets its data sources replaced here, so it reads and writes
     * this test's database and calls go through api.
     */
    private val tokenSets = TokenSetRepository.getInstance().apply {
        localDataSource = TokenSetLocalDataSource(database.chordDao())
        remoteDataSource = TokenSetRemoteDataSource(api)
    }
    /**
     * Spotify calls get the same client and interceptor as backend calls; only the base URL
     * differs.
     */
    private val spotifyApi = retrofit("https://api.spotify.com/v1/", SpotifyApiService::class.java)
    private val spotify = SpotifyRepository.getInstance().apply {
        localDataSource = SpotifyLocalDataSource(database.songDao(), database.setlistDao())
        remoteDataSource = SpotifyRemoteDataSource(api, spotifyApi)
    }

    @After
    fun stopServer() = BackendServer.stop()

    /**
     * Every service shares this setup: the BackendHosts interceptor on each request, Gson for
     * bodies, and ApiCallAdapterFactory for return types, which the tests consume with
     * blockingFirst.
     */
    private fun <T> retrofit(baseUrl: String, service: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(BackendHosts).build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .build().create(service)

    /**
     * Polls up to 100 times. Each time it runs the main looper's queued tasks so posted LiveData
     * values arrive, then returns Loaded data, rethrows a Failed error, or sleeps 100 ms on any
     * other state. After about 10 seconds without a result the test fails.
     */
    private fun <T> await(state: MutableLiveData<out LoadState<T>>): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            when (val value = state.value) {
                is LoadState.Loaded -> return value.data
                is LoadState.Failed -> throw value.error
                else -> Thread.sleep(100)
            }
        }
        throw AssertionError("no result")
    }

    /** Signs ana in, then links Spotify through the setup screen's view model: the swapped token and the stored account. */
    private fun link(): Pair<SpotifyAccessToken, SpotifyAccount> {
        // meta carries the signed-in access and refresh tokens.
        val signedIn = api.login("ana", "password123").blockingFirst().meta
        // TokenSetRepositoryTest stores 0 in this last field to force a refresh; Int.MAX_VALUE is
        // the opposite choice, so the view model's backend calls run on the signed-in token.
        runBlocking { tokenSets.saveTokenSetToDatabase(TokenSet(0, signedIn.refreshToken, signedIn.accessToken, Int.MAX_VALUE)) }
        val users = UserRepository.getInstance().apply { remoteDataSource = UserRemoteDataSource(api) }
        val viewModel = StreamingServiceSetupViewModel(users, tokenSets, spotify, AnalyticsHelper(FirebaseAnalytics.getInstance(context)))
        viewModel.linkSpotify("spotify-code:1")
        val token = await(viewModel.spotifyTokenResult)
        // storeSpotifyAccount needs the token from linkSpotify, so the two awaits must stay in
        // this order.
        viewModel.storeSpotifyAccount(context, token)
        return token to await(viewModel.spotifyAccountResult)
    }

    /**
     * A fresh view model per call, built on the same repositories link() filled, so it sees the
     * stored Spotify token and account.
     */
    private fun songViewModel() = SongViewModel(ChordRemoteDataSource(api), SongRepository.getInstance(), tokenSets, spotify, null)

    @Test
    fun linkingSpotifyKeepsTheTokenAndStoresTheAccount() {
        val (token, account) = link()
        // The token pair must be kept under these preference keys, and the stored expiry must lie
        // ahead of now.
        assertEquals(token.accessToken, prefs.getString("SPOTIFY_ACCESS_TOKEN", null))
        assertEquals(token.refreshToken, prefs.getString("SPOTIFY_ACCESS_REFRESH_TOKEN", null))
        assertTrue(prefs.getLong("SPOTIFY_ACCESS_TOKEN_EXPIRATION_MILLIS", 0) > System.currentTimeMillis())
        // The check queries the Room table with plain SQL, so it does not rely on a DAO.
        database.openHelper.readableDatabase.query("SELECT id FROM spotify_account").use {
            assertTrue(it.moveToFirst())
            assertEquals(account.id, it.getString(0))
        }
    }

    @Test
    fun anExpiredSpotifyTokenIsRefreshedWhenTheSongScreenAsksForTheAccount() {
        val (token, account) = link()
        // An expiry of 1 ms after the epoch is long past, so the token counts as expired. commit
        // writes synchronously, so the view model reads the new value.
        prefs.edit().putLong("SPOTIFY_ACCESS_TOKEN_EXPIRATION_MILLIS", 1).commit()
        val song = songViewModel()
        song.getSpotifyAccount(context)
        @Suppress("UNCHECKED_CAST")
        assertEquals(account.id, (await(song.chordsResultFallback as MutableLiveData<LoadState<Any>>) as SpotifyAccount).id)
        // A different access token and a future expiry in preferences show that the refresh ran
        // and its result was stored.
        assertNotEquals(token.accessToken, prefs.getString("SPOTIFY_ACCESS_TOKEN", null))
        assertTrue(prefs.getLong("SPOTIFY_ACCESS_TOKEN_EXPIRATION_MILLIS", 0) > System.currentTimeMillis())
    }

    @Test
    fun theSongScreenKeepsASpotifyPlaylistAndUploadsItsCover() {
        val (token, account) = link()
        // A lambda, so the playlists can be fetched again after the upload and compared; items!!
        // fails the test if the response has none.
        val playlists = { spotifyApi.getUserItems(account.id, 50, "Bearer ${token.accessToken}").blockingFirst().items!! }
        // spotifyAccountId is set before the insert so that the stored row ties the playlist to
        // the linked account, which the final query checks.
        val playlist = playlists().first().apply { spotifyAccountId = account.id }
        val song = songViewModel()
        song.insertLocalSpotifyPlayList(playlist)
        // Called inside runBlocking; the image is served from the local BackendServer's art path.
        runBlocking { uploadSpotifyPlaylistImage(song, context, playlist.id, "$base/art/cover.png") }
        await(song.uploadState)
        // A changed snapshotId on the first playlist shows that the cover upload altered it on the
        // server.
        assertNotEquals(playlist.snapshotId, playlists().first().snapshotId)
        database.openHelper.readableDatabase.query("SELECT name, spotifyAccountId FROM spotify_playlist WHERE id = ?", arrayOf(playlist.id)).use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf(playlist.name, account.id), listOf(it.getString(0), it.getString(1)))
        }
    }
}
