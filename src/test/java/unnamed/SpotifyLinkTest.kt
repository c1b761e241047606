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

    @After
    fun stopServer() = BackendServer.stop()

    private fun <T> retrofit(baseUrl: String, service: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(BackendHosts).build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .build().create(service)

    private fun <T> await(state: MutableLiveData<LoadState<T>>): T {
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

    @Test
    fun linkingSpotifyKeepsTheTokenAndStoresTheAccount() {
        System.setProperty("app.fenvezo.backend", BackendServer.start())
        val context = ApplicationProvider.getApplicationContext<Context>()
        val api = retrofit("https://api.songapp.example", ChorusApiService::class.java)
        val database = ChorusDatabase.getDatabase(context)
        val tokenSets = TokenSetRepository.getInstance().apply {
            localDataSource = TokenSetLocalDataSource(database.chordDao())
            remoteDataSource = TokenSetRemoteDataSource(api)
        }
        val spotify = SpotifyRepository.getInstance().apply {
            localDataSource = SpotifyLocalDataSource(database.songDao(), database.setlistDao())
            remoteDataSource = SpotifyRemoteDataSource(api, retrofit("https://api.spotify.com/v1/", SpotifyApiService::class.java))
        }
        val users = UserRepository.getInstance().apply { remoteDataSource = UserRemoteDataSource(api) }
        val signedIn = api.login("ana", "password123").blockingFirst().meta
        runBlocking { tokenSets.saveTokenSetToDatabase(TokenSet(0, signedIn.refreshToken, signedIn.accessToken, Int.MAX_VALUE)) }
        val viewModel = StreamingServiceSetupViewModel(users, tokenSets, spotify, AnalyticsHelper(FirebaseAnalytics.getInstance(context)))

        viewModel.linkSpotify("spotify-code:1")
        val token = await(viewModel.spotifyTokenResult)
        viewModel.storeSpotifyAccount(context, token)
        val account = await(viewModel.spotifyAccountResult)

        val prefs = context.getSharedPreferences("USER", Context.MODE_PRIVATE)
        assertEquals(token.accessToken, prefs.getString("SPOTIFY_ACCESS_TOKEN", null))
        assertEquals(token.refreshToken, prefs.getString("SPOTIFY_ACCESS_REFRESH_TOKEN", null))
        assertTrue(prefs.getLong("SPOTIFY_ACCESS_TOKEN_EXPIRATION_MILLIS", 0) > System.currentTimeMillis())
        database.openHelper.readableDatabase.query("SELECT id FROM spotify_account").use {
            assertTrue(it.moveToFirst())
            assertEquals(account.id, it.getString(0))
        }
    }
}
