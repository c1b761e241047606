/*
 * Logs event 22 without a callback, then starts the settings screen from the profile activity.
 */
package unnamed

import android.content.Intent
import app.fenvezo.profile.ProfileActivity
import app.fenvezo.settings.SettingsActivity

class OpenSettingsAction2(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.logEvent(22, null)
        val intent = Intent(activity, SettingsActivity::class.java)
        activity.startActivity(intent)
    }
}
