/*
 * Four observers built with a SettingsActivity, each mapping one stream's values onto the
 * activity's status bar, toasts, stored data or fragments. Loading always shows the same loading
 * status through showStatus, and each class handles the remaining states its own way.
 * ActivityRunnableGroup writes string resources to viewModel.messageEvent, and
 * ActivityObserverGroup shows any Int it receives as a long toast.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import app.fenvezo.R
import app.fenvezo.domain.model.User
import app.fenvezo.settings.SettingsActivity
import java.util.Locale

/** Sign-out: once the server has answered, the device is cleared and Welcome opens. */
class ActivityLambdaGroup(private val activity: SettingsActivity, val kind: Int) : Observer<LoadState<Unit>> {
    override fun onChanged(value: LoadState<Unit>) {
        // Only Loading is told apart; Loaded, Failed and any other state fall to the sign-out
        // branch.
        if (value is LoadState.Loading) {
            activity.showStatus(true, R.color.color_on_surface, R.string.loading, null)
        } else {
            // A failed server call still signs out on this device.
            activity.signOutAndReturnToWelcome()
        }
    }
}

/** Purchase restore: the subscription state and the stored user follow the server's purchases. */
class ActivityRunnableGroup(private val activity: SettingsActivity, val kind: Int) : Observer<LoadState<Boolean>> {
    override fun onChanged(value: LoadState<Boolean>) {
        if (value is LoadState.Loading) {
            activity.showStatus(true, R.color.color_on_surface, R.string.loading, null)
            // Returning here keeps the loading status up; every other state hides it first.
            return
        }
        activity.hideStatus()
        if (value is LoadState.Loaded) {
            // The subscription state follows the server even when no user is stored on the device.
            SubscriptionState.setSubscribed(value.data)
            // With a stored user, its subscription becomes the text of PREMIUM for true or BASIC
            // for false and is saved. With no stored user, nothing is written.
            User.Companion(null).getCurrentUser(activity)?.let {
                it.subscription = (if (value.data) User.Subscription.PREMIUM else User.Subscription.BASIC).toString()
                it.save(activity)
            }
            if (value.data) {
                // The fragment reads the subscription state when it is created, so a new one shows
                // Manage subscription.
                activity.supportFragmentManager.beginTransaction().replace(R.id.settings_container, SettingsFragment()).commit()
            } else {
                // The current fragment stays, and only the message is posted.
                activity.viewModel.messageEvent.value = R.string.no_purchases_to_restore
            }
        } else if (value is LoadState.Failed) {
            // On failure the subscription state and the stored user are left as they were.
            activity.viewModel.messageEvent.value = R.string.restore_purchase_failed
        }
    }
}

/**
 * Each value is a string resource id shown as a long toast. getString throws
 * Resources.NotFoundException for an id that is not a string.
 */
class ActivityObserverGroup(private val activity: SettingsActivity, val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        Toast.makeText(activity, activity.getString(value), Toast.LENGTH_LONG).show()
    }
}

/** Playing proficiency update: states other than Loading, Loaded and Failed are ignored. */
class ActivityCallbackGroup(private val activity: SettingsActivity, val kind: Int) : Observer<LoadState<String>> {
    override fun onChanged(value: LoadState<String>) {
        val settingsActivity = activity
        val loadState3 = value
        if (loadState3 is LoadState.Loading) {
            settingsActivity.showStatus(true, R.color.color_on_surface, R.string.loading, null)
        } else if (loadState3 is LoadState.Loaded) {
            val checkIcon = ContextCompat.getDrawable(settingsActivity, R.drawable.ic_check_white_24dp)
            // With no drawable, the success status is shown without an icon.
            if (checkIcon != null) {
                DrawableCompat.setTint(checkIcon, ContextCompat.getColor(settingsActivity, R.color.green_done))
            }
            // Success passes false where Loading passes true, uses green_chorus for the status,
            // and shows the check tinted green_done.
            settingsActivity.showStatus(false, R.color.green_chorus, R.string.playing_proficiency_updated, checkIcon)
            // Locale.ROOT keeps the stored value the same in every device locale. A
            // Turkish locale, for example, would turn "I" into a dotless i.
            val lowerCase = loadState3.data.lowercase(Locale.ROOT)
            // apply() writes to disk in the background.
            val sharedPreferences = settingsActivity.getSharedPreferences("USER", Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()
            // For example, Loaded data "Intermediate" is stored as "intermediate" in the USER
            // preferences file.
            edit.putString("USER_GUITAR_SKILL", lowerCase)
            edit.apply()
            // The status is hidden 3000 ms (3 s) after the success status is shown.
            settingsActivity.mainHandler.postDelayed({ settingsActivity.hideStatus() }, 3000L)
        } else if (loadState3 is LoadState.Failed) {
            // Failure hides the status at once and shows a long toast of the resource picked by
            // getErrorStringRes.
            settingsActivity.hideStatus()
            Toast.makeText(settingsActivity, settingsActivity.getErrorStringRes(loadState3.error), Toast.LENGTH_LONG).show()
        }
    }
}
