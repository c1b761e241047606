/*
 * Shows the settings screen built from an XML preference resource and routes user actions to the
 * activity-scoped SettingsViewModel. onCreate hides the subscription entry for users who are not
 * subscribed. onViewCreated tags eventParams with the page name and wires the personalized-ads
 * switch and the proficiency list. onPreferenceTreeClick matches each tapped key to a logged event
 * plus a screen launch, a view-model call, a mail intent or a Custom Tab. The same eventParams
 * bundle goes with every logged event.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import app.fenvezo.R
import app.fenvezo.changepassword.ChangePasswordActivity
import app.fenvezo.editprofile.EditProfileActivity

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Scoped to the host activity, so the fragment shares this instance with the activity and its
     * other fragments.
     */
    private val viewModel: SettingsViewModel by activityViewModels<SettingsViewModel>()
    
    /**
     * Filled in onViewCreated before any listener is set, so every logged event carries the page
     * name.
     */
    val eventParams = Bundle()
    
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already run onCreatePreferences, so the preference exists here. A
        // missing key leaves visibility unchanged.
        val manageSubscriptionPreference = findPreference<Preference>(getString(R.string.manage_subscription))
        if (manageSubscriptionPreference != null) {
            manageSubscriptionPreference.isVisible = SubscriptionState.isSubscribed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventParams.putString("page_name", "Settings")
        this.view?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_background))
        val adsPreference = findPreference<SwitchPreference>(getString(R.string.personalized_ads))
        if (adsPreference != null) {
            // The switch shows the value stored in the "USER" file, and it reads as on when
            // nothing was ever stored.
            val sharedPreferences = requireContext().getSharedPreferences("USER", Context.MODE_PRIVATE)
            adsPreference.isChecked = sharedPreferences.getBoolean("IS_ADS_PERSONALIZED", true)
        }
        // Preference.performClick toggles the switch before calling this listener, so isChecked
        // already holds the new state. Returning true consumes the click, so onPreferenceTreeClick
        // does not see it.
        adsPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            getViewModel().logEvent(30, eventParams)
            val sharedPreferences = requireContext().getSharedPreferences("USER", Context.MODE_PRIVATE)
            // apply saves the change in the background without blocking the UI thread.
            sharedPreferences.edit().putBoolean("IS_ADS_PERSONALIZED", adsPreference.isChecked).apply()
            true
        }
        val proficiencyPreference: Preference? = findPreference<ListPreference>(getString(R.string.playing_proficiency))
        // Returning false does not consume the click, so it is passed on to onPreferenceTreeClick.
        proficiencyPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            false
        }
        // Runs before the new value is stored. ListPreference reports entry values as Strings, and
        // returning true lets the preference save the choice.
        proficiencyPreference?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, value ->
            getViewModel().logEvent(39, eventParams)
            getViewModel().updateProficiency(value as String)
            true
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Keys are matched in order against string resources. A key that matches none of them is
        // only passed to the superclass.
        if (preference.key == getString(R.string.update_profile)) {
            getViewModel().logEvent(27, eventParams)
            startActivity(Intent(requireActivity(), EditProfileActivity::class.java))
        } else if (preference.key == getString(R.string.change_password)) {
            getViewModel().logEvent(28, eventParams)
            startActivity(Intent(requireActivity(), ChangePasswordActivity::class.java))
        } else if (preference.key == getString(R.string.sign_out)) {
            getViewModel().logEvent(29, eventParams)
            getViewModel().signOut()
        } else if (preference.key == getString(R.string.restore_purchase)) {
            getViewModel().logEvent(33, eventParams)
            getViewModel().restoreFromEntitlement(requireActivity())
        } else if (preference.key == getString(R.string.manage_subscription)) {
            getViewModel().logEvent(32, eventParams)
            // The subscription page address includes the running app's package name, taken from
            // the activity.
            openCustomTab("https://play.google.com/store/account/subscriptions?sku=android.fenvezo.pro&package=${requireActivity().packageName}")
        } else if (preference.key == getString(R.string.report_send_feedback)) {
            getViewModel().logEvent(34, eventParams)
            // ACTION_SENDTO with a bare mailto: URI limits the choice of handler to email apps.
            // The recipient and subject come from extras.
            val sendIntent = Intent(Intent.ACTION_SENDTO)
            sendIntent.data = Uri.parse("mailto:")
            sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("hello@tunewise.example"))
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tunewise Feedback")
            startActivity(sendIntent)
        } else if (preference.key == getString(R.string.about)) {
            getViewModel().logEvent(37, eventParams)
            openCustomTab("https://tunewise.example")
        } else if (preference.key == getString(R.string.privacy_policy)) {
            getViewModel().logEvent(5, eventParams)
            openCustomTab("https://tunewise.example/legal/privacy-policy")
        } else if (preference.key == getString(R.string.term_of_use)) {
            getViewModel().logEvent(4, eventParams)
            openCustomTab("https://tunewise.example/legal/terms-of-use")
        } else if (preference.key == getString(R.string.open_source_libraries)) {
            getViewModel().logEvent(38, eventParams)
            openCustomTab("https://tunewise.example/libraries/android.html")
        }
        // Every branch falls through to here, so the superclass result is returned for all keys.
        return super.onPreferenceTreeClick(preference)
    }

    // Opens the url in a Custom Tab.
    fun openCustomTab(url: String) {
        // Builds by hand the intent that CustomTabsIntent.Builder would produce. The EXTRA_SESSION
        // extra is what marks a VIEW intent as a Custom Tab request, even when the binder is null.
        val customTabsIntent = Intent(Intent.ACTION_VIEW)
        if (!customTabsIntent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
            customTabsIntent.putExtras(
                Bundle().apply { putBinder(CustomTabsIntent.EXTRA_SESSION, null) })
        }
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        customTabsIntent.putExtras(Bundle())
        customTabsIntent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, 0)
        customTabsIntent.data = Uri.parse(url)
        // Null options mean no launch animation bundle is passed.
        ContextCompat.startActivity(requireContext(), customTabsIntent, null)
    }

    /**
     * Java callers see this as settingsViewModel() instead of getViewModel().
     */
    @JvmName("settingsViewModel")
    fun getViewModel(): SettingsViewModel {
        return viewModel
    }

}
