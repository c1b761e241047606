package app.fenvezo.main

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.fenvezo.ChorusApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BackendServer
import unnamed.TokenSetRepository
import unnamed.UserRemoteDataSource
import unnamed.UserRepository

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

    /** Signs ana in through the user repository and keeps the session as the welcome screen does. */
    private fun signIn(): ActivityScenario<MainActivity> {
        System.setProperty("app.fenvezo.backend", BackendServer.start())
        val app = ApplicationProvider.getApplicationContext<ChorusApplication>()
        val api = (UserRepository.getInstance().remoteDataSource as UserRemoteDataSource).api
        val signedIn = api.login("ana", "password123").blockingFirst()
        runBlocking { TokenSetRepository.getInstance().saveTokenSetToDatabase(signedIn.meta) }
        signedIn.data.save(app)
        ChorusApplication.loginPrefs.setLoggedIn(app, true)
        return ActivityScenario.launch(MainActivity::class.java)
    }

    private fun waitForText(text: String) = try { compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    } } catch (e: Throwable) { println(compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().size); println(compose.onAllNodes(androidx.compose.ui.test.isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE)); throw e }

    @Test
    fun feedShowsStoriesMixAndSongsAndPullToRefreshShowsRetryWhenServerIsDown() {
        signIn()
        waitForText("Campfire Classics")
        waitForText("Red River Valley")
        BackendServer.stop()
        compose.onRoot().performTouchInput { swipeDown() }
        waitForText("Unable to load feed")
    }
}
