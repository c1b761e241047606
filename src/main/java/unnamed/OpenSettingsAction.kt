/*
 * Profile-screen action that logs an event with no payload, then starts the settings activity from
 * the profile activity.
 */
package unnamed

import android.content.Intent

import app.fenvezo.profile.ProfileActivity
import app.fenvezo.settings.SettingsActivity

class OpenSettingsAction(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.logEvent(22, null)
        val intent = Intent(activity, SettingsActivity::class.java)
        activity.startActivity(intent)
    }
}
