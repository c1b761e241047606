package app.fenvezo.settings

import android.content.Context
import android.content.Intent
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreference
import androidx.test.core.app.ActivityScenario
import app.fenvezo.R
import app.fenvezo.awaitValue
import app.fenvezo.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer
import unnamed.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun stopServer() = BackendServer.stop()

    private fun <T> onSettings(block: (SettingsActivity, SettingsFragment) -> T): T =
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            var result: T? = null
            scenario.onActivity { activity ->
                activity.supportFragmentManager.executePendingTransactions()
                result = block(activity, activity.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsFragment)
            }
            result!!
        }

    private fun SettingsFragment.click(key: Int) = findPreference<Preference>(getString(key))!!.performClick()

    @Test
    fun everyPreferenceShowsAndTheLinksOpenTheirTargets() {
        signIn()
        onSettings { activity, fragment ->
            val screen: PreferenceGroup = fragment.preferenceScreen
            val shown = (0 until screen.preferenceCount).map { screen.getPreference(it) }.filter { it.isVisible }.map { it.title.toString() }
            assertEquals(listOf(R.string.update_profile, R.string.change_password, R.string.playing_proficiency, R.string.personalized_ads,
                R.string.restore_purchase, R.string.report_send_feedback, R.string.about, R.string.privacy_policy, R.string.term_of_use,
                R.string.open_source_libraries, R.string.sign_out).map { activity.getString(it) }, shown)
            fragment.click(R.string.report_send_feedback)
            shadowOf(activity).nextStartedActivity.let {
                assertEquals(Intent.ACTION_SENDTO, it.action)
                assertEquals("mailto:", it.dataString)
            }
            val links = listOf(R.string.about, R.string.privacy_policy, R.string.term_of_use, R.string.open_source_libraries).map { key ->
                fragment.click(key)
                shadowOf(activity.application).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString
            }
            assertEquals(listOf("https://tunewise.example", "https://tunewise.example/legal/privacy-policy",
                "https://tunewise.example/legal/terms-of-use", "https://tunewise.example/libraries/android.html"), links)
        }
    }

    @Test
    fun personalizedAdsSwitchIsStoredAndReadBack() {
        signIn()
        onSettings { _, fragment -> fragment.click(R.string.personalized_ads) }
        val prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("USER", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("IS_ADS_PERSONALIZED", true))
        onSettings { _, fragment -> assertFalse(fragment.findPreference<SwitchPreference>(fragment.getString(R.string.personalized_ads))!!.isChecked) }
    }

    @Test
    fun playingProficiencyIsSentAndStored() {
        signIn()
        val prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("USER", Context.MODE_PRIVATE)
        onSettings { activity, fragment ->
            val list = fragment.findPreference<ListPreference>(fragment.getString(R.string.playing_proficiency))!!
            val choice = activity.resources.getStringArray(R.array.proficiency_list)[2]
            list.callChangeListener(choice)
            awaitValue { prefs.getString("USER_GUITAR_SKILL", null) }
            assertEquals(choice.lowercase(), prefs.getString("USER_GUITAR_SKILL", null))
        }
    }
}
