/*
 * Exercises SettingsActivity and its SettingsFragment: the visible preferences, the outgoing
 * links, stored switches, the proficiency sent to the server, sign-out and restoring purchases.
 * onSettings launches the activity and flushes pending fragment transactions so the fragment sits
 * in settings_container. It then runs the test body on the main thread with both objects and
 * closes the scenario afterwards. Preferences are clicked through their string-resource keys, so a
 * renamed key fails at the lookup. Server effects are confirmed through shared preferences, the
 * Room database or direct API calls.
 */
package app.fenvezo.settings

import android.content.Context
import android.content.Intent
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreference
import androidx.test.core.app.ActivityScenario
import app.fenvezo.ChorusApplication
import app.fenvezo.R
import app.fenvezo.awaitValue
import app.fenvezo.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import app.fenvezo.database.ChorusDatabase
import app.fenvezo.domain.model.User
import app.fenvezo.welcome.WelcomeActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer
import unnamed.BillingRepository
import unnamed.SettingsFragment
import unnamed.SpotifyAccount
import unnamed.SpotifyRepository
import unnamed.SubscriptionState
import unnamed.TokenSetRemoteDataSource
import unnamed.TokenSetRepository
import unnamed.purchaseProduct
import unnamed.withTokenSet

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    // Its clock and animation policy also stop the progress indicators of the screens.
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("USER", Context.MODE_PRIVATE)

    @After
    fun stopServer() {
        BackendServer.stop()
        // Subscription state is reset so the next test starts unsubscribed.
        SubscriptionState.setSubscribed(false)
    }

    private fun <T> onSettings(block: (SettingsActivity, SettingsFragment) -> T): T =
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            var result: T? = null
            scenario.onActivity { activity ->
                activity.supportFragmentManager.executePendingTransactions()
                // The body runs inside onActivity, so its result is carried out through this
                // variable and returned after the callback.
                result = block(activity, activity.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsFragment)
            }
            result!!
        }

    /**
     * The key is the preference's string resource, read through the fragment; a missing preference
     * fails on the !!.
     */
    private fun SettingsFragment.click(key: Int) = findPreference<Preference>(getString(key))!!.performClick()

    @Test
    fun everyPreferenceShowsAndTheLinksOpenTheirTargets() {
        signIn()
        onSettings { activity, fragment ->
            val screen: PreferenceGroup = fragment.preferenceScreen
            // Only top-level visible preferences are compared, in screen order, so the hidden
            // subscription entry is expected to be absent.
            val shown = (0 until screen.preferenceCount).map { screen.getPreference(it) }.filter { it.isVisible }.map { it.title.toString() }
            assertEquals(listOf(R.string.update_profile, R.string.change_password, R.string.playing_proficiency, R.string.personalized_ads,
                R.string.restore_purchase, R.string.report_send_feedback, R.string.about, R.string.privacy_policy, R.string.term_of_use,
                R.string.open_source_libraries, R.string.sign_out).map { activity.getString(it) }, shown)
            // Feedback opens a mail composer through ACTION_SENDTO with a bare mailto: URI.
            fragment.click(R.string.report_send_feedback)
            shadowOf(activity).nextStartedActivity.let {
                assertEquals(Intent.ACTION_SENDTO, it.action)
                assertEquals("mailto:", it.dataString)
            }
            val links = listOf(R.string.about, R.string.privacy_policy, R.string.term_of_use, R.string.open_source_libraries).map { key ->
                fragment.click(key)
                // The links are started through the application context, so they are recorded on
                // the application's shadow, not the activity's.
                shadowOf(activity.application).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString
            }
            assertEquals(listOf("https://tunewise.example", "https://tunewise.example/legal/privacy-policy",
                "https://tunewise.example/legal/terms-of-use", "https://tunewise.example/libraries/android.html"), links)
        }
    }

    @Test
    fun personalizedAdsSwitchIsStoredAndReadBack() {
        signIn()
        // A single click must leave the stored value false.
        onSettings { _, fragment -> fragment.click(R.string.personalized_ads) }
        assertFalse(prefs.getBoolean("IS_ADS_PERSONALIZED", true))
        // A fresh settings screen must read the stored value back and show the switch off.
        onSettings { _, fragment -> assertFalse(fragment.findPreference<SwitchPreference>(fragment.getString(R.string.personalized_ads))!!.isChecked) }
    }

    @Test
    fun playingProficiencyIsSentAndStored() {
        signIn()
        onSettings { _, fragment ->
            val list = fragment.findPreference<ListPreference>(fragment.getString(R.string.playing_proficiency))!!
            // The list's dialog sends the value of the entry picked; the server takes the values setup sends.
            assertEquals("Advanced", list.entries[2].toString())
            // callChangeListener runs the preference's listener directly with the third value; the
            // stored skill must equal that lowercase value, not the Advanced label.
            list.callChangeListener(list.entryValues[2].toString())
            assertEquals("advanced", awaitValue { prefs.getString("USER_GUITAR_SKILL", null) })
        }
    }

    @Test
    fun signOutEndsTheSessionEverywhereAndReturnsToWelcome() {
        // Also signs in through Google, so sign-out must clear the Google account too.
        signIn(google = true)
        val database = ChorusDatabase.getDatabase(context)
        // The refresh token is saved before sign-out so the server's refusal of it can be checked
        // afterwards; a Spotify account row is added so its table has a row to clear.
        val refreshToken = runBlocking(Dispatchers.IO) {
            SpotifyRepository.getInstance().addAccount(SpotifyAccount().apply { id = "spotify-ana" })
            database.chordDao().get()!!.refreshToken
        }
        onSettings { activity, fragment ->
            fragment.click(R.string.sign_out)
            assertEquals(WelcomeActivity::class.java.name, awaitValue { shadowOf(activity).nextStartedActivity }.component!!.className)
        }
        assertNull(GoogleSignIn.getLastSignedInAccount(context))
        assertNull(User.Companion(null).getCurrentUser(context))
        assertFalse(ChorusApplication.loginPrefs.isLoggedIn(context))
        // One query sums the rows of all four tables; zero means every user, token, Spotify
        // account and Spotify playlist row is gone, and the next line polls until it is.
        val rows = "SELECT (SELECT count(*) FROM user) + (SELECT count(*) FROM token_set) + (SELECT count(*) FROM spotify_account) + (SELECT count(*) FROM spotify_playlist)"
        awaitValue { runBlocking(Dispatchers.IO) { database.openHelper.readableDatabase.query(rows).use { it.moveToFirst(); it.getInt(0) } }.takeIf { it == 0 } }
        val api = (TokenSetRepository.getInstance().remoteDataSource as TokenSetRemoteDataSource).api
        // Sign-out must also end the session on the server: refreshing with the saved token must
        // fail with HTTP 401.
        val refused = runCatching { runBlocking(Dispatchers.IO) { api.refresh(refreshToken).blockingFirst() } }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
    }

    @Test
    fun restorePurchaseFollowsTheServersPurchases() {
        signIn()
        // The manage-subscription entry is shown only to subscribers, as the two checks below
        // expect.
        val manage = { fragment: SettingsFragment -> fragment.findPreference<Preference>(fragment.getString(R.string.manage_subscription))!!.isVisible }
        onSettings { activity, fragment ->
            fragment.click(R.string.restore_purchase)
            // With no purchase on the server, restore ends in a message and leaves the user
            // unsubscribed.
            awaitValue { activity.viewModel.messageEvent.value }
            assertFalse(SubscriptionState.isSubscribed())
            assertFalse(manage(fragment))
        }
        // Records a purchase on the server under the current access token, outside the UI, so the
        // next restore has one to find.
        runBlocking { TokenSetRepository.getInstance().withTokenSet { BillingRepository.getInstance().purchaseProduct(it.accessToken, "android.fenvezo.pro", "receipt-1") } }
        onSettings { activity, fragment ->
            fragment.click(R.string.restore_purchase)
            awaitValue { SubscriptionState.isSubscribed().takeIf { it } }
            // The fragment is looked up again after pending transactions, so the check reads the
            // one now in the container.
            activity.supportFragmentManager.executePendingTransactions()
            assertTrue(manage(activity.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsFragment))
            // The restored purchase must also mark the stored user as premium.
            assertTrue(User.Companion(null).getCurrentUser(activity)!!.isPremium())
        }
    }
}
