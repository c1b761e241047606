/*
 * Signs in for the tests through the real WelcomeActivity. It optionally starts BackendServer and
 * publishes its address in a system property, then clears the stored user. It then submits an
 * e-mail login or runs the Google sign-in with a fake account. It waits until the access token
 * stored in the database changes and returns the current user. awaitValue drives the main looper
 * for every wait.
 */
package app.fenvezo

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.fenvezo.database.ChorusDatabase
import app.fenvezo.domain.model.User
import app.fenvezo.welcome.SubmitLoginLambda
import app.fenvezo.welcome.WelcomeActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/**
 * Starts the backend stand-in (unless told not to) and signs in through the Welcome screen: an e-mail
 * login (ana's unless told another), or Google.
 */
fun signIn(google: Boolean = false, login: String = "ana", password: String = "password123", start: Boolean = true): User {
    if (start) System.setProperty("app.fenvezo.backend", BackendServer.start())
    val context = ApplicationProvider.getApplicationContext<Context>()
    // Clearing the stored user first makes sure the user returned at the end comes from this
    // sign-in.
    User.Companion(null).removeCurrentUser(context)
    // The database is read on the IO dispatcher and blocks the test. The token in place before
    // sign-in is recorded so that a new one can be told apart from it.
    val tokens = { runBlocking(Dispatchers.IO) { ChorusDatabase.getDatabase(context).chordDao().get()?.accessToken } }
    val before = tokens()
    // Created and started only: the observers run, the screen is not drawn.
    Robolectric.buildActivity(WelcomeActivity::class.java).create().start().get().let { activity ->
        run {
            if (google) {
                // The Google sign-in needs an account of type com.google. The hub activity is
                // built from the intent the welcome screen started, and its result is sent back as
                // if it had returned.
                shadowOf(AccountManager.get(activity)).addAccount(Account("ana@example.com", "com.google"))
                activity.handleSignIn()
                val request = shadowOf(activity).nextStartedActivityForResult
                val hub = shadowOf(Robolectric.buildActivity(SignInHubActivity::class.java, request.intent).create().get())
                shadowOf(activity).receiveResult(request.intent, hub.resultCode, hub.resultIntent)
            } else {
                // The lambda behind the login button is called directly with the given
                // credentials.
                SubmitLoginLambda(mutableStateOf(login), mutableStateOf(password), activity, mutableStateOf(null), mutableStateOf(null))()
            }
        }
        // Waits for the stored token to differ from the one seen before; an unchanged token keeps
        // the wait going until it times out.
        awaitValue { tokens().takeIf { it != before } }
        // Clears the activities the sign-in started, so that later checks of started activities
        // see only their own.
        shadowOf(activity.application).clearNextStartedActivities()
        return awaitValue { User.Companion(null).getCurrentUser(context) }
    }
}

/**
 * Runs the main looper until value() gives a result (at most 10 s). Tasks are run a bounded number
 * at a time, since a progress indicator on screen keeps posting frames.
 */
fun <T : Any> awaitValue(value: () -> T?): T {
    // Each round runs up to 500 pending tasks, checks value, and sleeps 100 ms. With 100 rounds
    // the wait is about 10 s plus the time the tasks take, and then the AssertionError is thrown.
    val looper = shadowOf(Looper.getMainLooper())
    repeat(100) {
        repeat(500) { if (!looper.isIdle) looper.runOneTask() }
        value()?.let { return it }
        Thread.sleep(100)
    }
    throw AssertionError("no result")
}
