/*
 * Robolectric and Compose tests of the welcome screen's sign-in routes: e-mail login, sign-up with
 * a profile photo, password reset, Google, Apple through a web form, and the screen chosen after
 * login. A server is started before each test and its address stored in app.fenvezo.backend. The
 * Compose rule's WelcomeActivity is kept for shadow lookups. Fields are filled by their label, and
 * buttons are scrolled into view before each click. nextActivity runs the main looper until the
 * screen starts another, and results are read from the USER preferences, the current User and the
 * database's stored access token.
 */
package app.fenvezo.welcome

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.platform.app.InstrumentationRegistry
import app.fenvezo.database.ChorusDatabase
import app.fenvezo.domain.model.User
import app.fenvezo.main.MainActivity
import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer
import unnamed.JsFormDataBridge

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @get:Rule
    val compose = createAndroidComposeRule<WelcomeActivity>()

    private lateinit var activity: WelcomeActivity
    /**
     * A getter, so the preferences come from the activity that startServer stored, at each use.
     */
    private val prefs get() = activity.getSharedPreferences("USER", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        // The property is set before any sign-in button is clicked.
        System.setProperty("app.fenvezo.backend", BackendServer.start())
        activity = compose.activity
    }

    @After
    fun stopServer() = BackendServer.stop()

    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * performTextReplacement replaces the whole field, so typing again into the same label
     * overwrites it.
     */
    private fun type(label: String, text: String) = compose.onNodeWithText(label).performScrollTo().performTextReplacement(text)

    /** Clicks a button of a form, scrolled into view. */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /** The activity that opens once the sign-in is done. */
    private fun nextActivity(): String {
        // Each poll drains the main looper first, so posted work can start the next screen. peek
        // leaves the Intent in place for the line below to take.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    private fun storedAccessToken() = runBlocking {
        // The database read runs on the IO dispatcher and yields null when get() finds no row.
        withContext(Dispatchers.IO) { ChorusDatabase.getDatabase(activity).chordDao().get()?.accessToken }
    }

    private fun logIn(login: String, password: String) {
        type("Username or e-mail", login)
        type("Password", password)
        click("Log in")
    }

    @Test
    fun emailLoginShowsWrongPasswordThenStoresTokensAndUser() {
        // The token held before any login, so the one stored later can be shown to be new.
        val tokenBefore = storedAccessToken()
        compose.onNodeWithText("Continue with e-mail").performClick()
        logIn("ana@example.com", "wrong-password1")
        awaitText("Please check your username or password.")

        // The session is read as the next screen starts, when its first request could read it.
        var tokenAtStart: String? = null
        InstrumentationRegistry.getInstrumentation().addMonitor(object : Instrumentation.ActivityMonitor() {
            // Returning null lets the start go ahead without being intercepted.
            override fun onStartActivity(intent: Intent): Instrumentation.ActivityResult? {
                tokenAtStart = storedAccessToken()
                return null
            }
        })
        logIn("ana", "password123")
        assertEquals(StreamingServiceSetupActivity::class.java.name, nextActivity())
        assertTrue(tokenAtStart.let { it != null && it != tokenBefore })
        assertEquals("ana", User.Companion(null).getCurrentUser(activity).username)
    }

    @Test
    fun signUpShowsFieldAndTakenErrorsThenRegistersWithPhoto() {
        compose.onNodeWithText("Continue with e-mail").performClick()
        compose.onNodeWithText("I don't have an account").performClick()
        type("Name", "Cleo Day")
        // A two-letter username breaks the three-character rule, while the e-mail is one the
        // server already holds.
        type("Username", "ab")
        type("Email", "ana@example.com")
        type("Password", "abcdefg1")
        type("Confirm password", "abcdefg1")
        click("Sign up")
        awaitText("Username must have at least 3 characters.")

        // With a valid username, the server's taken-email error is next.
        type("Username", "cleo")
        click("Sign up")
        awaitText("This email is already taken.")

        // A file of PNG bytes serves as the picked image.
        val photo = File(activity.cacheDir, "photo.png").apply { writeBytes(PNG) }
        click("Change picture")
        compose.onNodeWithText("Choose photo from album").performClick()
        val picker = shadowOf(activity).nextStartedActivity
        // The album picker and then the crop screen each answer RESULT_OK with that file's Uri.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // A new e-mail clears the taken error, so this sign-up goes through.
        type("Email", "cleo@example.com")
        click("Sign up")
        assertEquals(StreamingServiceSetupActivity::class.java.name, nextActivity())
        assertEquals("cleo", User.Companion(null).getCurrentUser(activity).username)
        // The stored user carries a photo path from the server's images.
        assertTrue(prefs.getString("CURRENT_USER", "")!!.contains("/images/"))
    }

    @Test
    fun forgotPasswordAsksForTheMailAndShowsItWasSent() {
        compose.onNodeWithText("Continue with e-mail").performClick()
        click("Forgot password?")
        type("Email", "ben@example.com")
        click("Submit")
        awaitText("Check your e-mail")
    }

    @Test
    fun continueWithGoogleLogsInWithTheDeviceAccount() {
        // Adding a com.google account gives the sign-in hub a device account to return.
        shadowOf(AccountManager.get(activity)).addAccount(Account("gia@example.com", "com.google"))
        compose.onNodeWithText("Continue with Google").performClick()
        val request = shadowOf(activity).nextStartedActivity
        // Creating SignInHubActivity from the request sets its result, which is fed back to the
        // welcome screen.
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, request).create().get()
        shadowOf(activity).receiveResult(request, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)

        assertEquals(StreamingServiceSetupActivity::class.java.name, nextActivity())
        assertEquals("gia@example.com", User.Companion(null).getCurrentUser(activity).email)
    }

    @Test
    fun continueWithApplePostsTheFormTokenToTheBackend() {
        // The user field carries a name object; the first and last names, joined by a space, must
        // be stored as APPLE_NAME.
        continueWithApple("""{"name":{"firstName":"Dee","lastName":"Lane"}}""")
        assertEquals("Dee Lane", prefs.getString("APPLE_NAME", null))
    }

    @Test
    fun continueWithAppleSignsInAUserWhoSharesNoName() = continueWithApple("""{"email":"dee@example.com"}""")

    private fun continueWithApple(user: String) {
        compose.onNodeWithText("Continue with Apple").performClick()
        compose.waitForIdle()
        // The Apple route shows a WebView. Its FormInterceptorInterface bridge is called directly,
        // as the page's script would call it.
        val webView = findWebView(activity.window.decorView)!!
        val bridge = shadowOf(webView).getJavascriptInterface("FormInterceptorInterface") as JsFormDataBridge
        val payload = """{"sub":"apple-7","email":"dee@example.com","name":"Dee"}""".toByteArray()
        // The id token has three dot-separated parts. The middle part is the payload in URL-safe
        // Base64 with no padding or line breaks, and it holds the e-mail checked below.
        val idToken = "e30." + Base64.encodeToString(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig"
        // The form fields go as key=value pairs joined by "|": state, code, id_token and user.
        bridge.processFormData("state=s|code=c1|id_token=$idToken|user=$user")

        assertEquals(StreamingServiceSetupActivity::class.java.name, nextActivity())
        assertEquals("dee@example.com", User.Companion(null).getCurrentUser(activity).email)
    }

    @Test
    fun afterLoginThePreferencesAreWrittenAndMainOpensOnceSpotifyIsSetUp() {
        // commit writes synchronously, so the flag is set before the login reads it.
        prefs.edit().putBoolean("IS_SPOTIFY_SET_UP", true).commit()
        compose.onNodeWithText("Continue with e-mail").performClick()
        logIn("ben", "secret456")

        assertEquals(MainActivity::class.java.name, nextActivity())
        assertTrue(prefs.getBoolean("IS_LOGGED_IN", false))
        assertTrue(prefs.getBoolean("IS_FCM_TOKEN_SENT", false))
        assertEquals(28, prefs.getInt("DEVICE_VER", 0))
        assertTrue(prefs.getString("CURRENT_USER", "")!!.contains("ben@example.com"))
    }

    /**
     * A depth-first search of the view tree that returns the first WebView found, or null.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    private companion object {
        /** A 1x1 PNG. */
        val PNG: ByteArray = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==",
            Base64.DEFAULT
        )
    }
}
