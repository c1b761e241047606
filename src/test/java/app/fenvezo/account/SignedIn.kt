package app.fenvezo.account

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.fenvezo.database.ChorusDatabase
import app.fenvezo.domain.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.fenvezo.welcome.SubmitLoginLambda
import app.fenvezo.welcome.WelcomeActivity
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** Starts the backend stand-in (unless told not to) and logs in on the Welcome screen; returns the user the app keeps. */
fun signedIn(login: String = "ana", password: String = "password123", start: Boolean = true): User {
    if (start) System.setProperty("app.fenvezo.backend", BackendServer.start())
    val context = ApplicationProvider.getApplicationContext<Context>()
    val token = { runBlocking(Dispatchers.IO) { ChorusDatabase.getDatabase(context).chordDao().get()?.accessToken } }
    val before = token()
    ActivityScenario.launch(WelcomeActivity::class.java).use { scenario ->
        scenario.onActivity { SubmitLoginLambda(mutableStateOf(login), mutableStateOf(password), it, mutableStateOf(null), mutableStateOf(null))() }
        await { token().takeIf { it != before } }
        return await { User.Companion(null).getCurrentUser(context) }
    }
}

/** Runs the main looper until value() gives a result (at most 10 s). */
fun <T : Any> await(value: () -> T?): T {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(100)
    }
    throw AssertionError("no result")
}
