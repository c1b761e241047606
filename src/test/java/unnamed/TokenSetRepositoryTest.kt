/*
 * Checks that an access token stored as already expired is refreshed through the backend and that
 * the new token reaches the database, using the application's own repositories rather than
 * hand-wired ones. The test signs in over the api taken from UserRepository and saves the tokens
 * with a zero expiry. It then subscribes to and connects the access-token stream and polls the DAO
 * until the refreshed token appears.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import app.fenvezo.database.ChorusDatabase
import app.fenvezo.domain.model.backend.TokenSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.BackendServer

@RunWith(RobolectricTestRunner::class)
class TokenSetRepositoryTest {

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun expiredTokenSetIsRefreshedAndStored() = runBlocking {
        // The address is published before the repositories are first used in this test.
        System.setProperty("app.fenvezo.backend", BackendServer.start())
        // The application's own wiring: its UserRepository signs in, its TokenSetRepository refreshes.
        val api = (UserRepository.getInstance().remoteDataSource as UserRemoteDataSource).api
        val database = ChorusDatabase.getDatabase(ApplicationProvider.getApplicationContext())
        val repository = TokenSetRepository.getInstance()
        val signedIn = api.login("ana", "password123").blockingFirst().meta
        // Stored as already expired, so the next access token comes from tokens/refresh.
        repository.saveTokenSetToDatabase(TokenSet(0, signedIn.refreshToken, signedIn.accessToken, 0))

        // The stream is connectable: the observer subscribes first and connect starts the work, so
        // the single emitted value cannot be missed.
        val tokenFlow = repository.getAccessToken()
        val observer = tokenFlow.test()
        tokenFlow.connect()
        observer.awaitDone(10, TimeUnit.SECONDS)
        // single fails unless exactly one token was emitted within the ten seconds.
        val refreshed = observer.values().single()
        assertNotEquals(signedIn.accessToken, refreshed.accessToken)

        var stored: TokenSet? = null
        // Storing may land after the token is emitted, so the test polls the DAO up to 50 times,
        // 100 ms apart, on the IO dispatcher, and returns as soon as the refreshed token is
        // stored.
        repeat(50) {
            stored = withContext(Dispatchers.IO) { database.chordDao().get() }
            if (stored?.accessToken == refreshed.accessToken) return@runBlocking
            delay(100)
        }
        assertEquals(refreshed.accessToken, stored?.accessToken)
    }
}
