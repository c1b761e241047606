/*
 * Observes two profile LoadState streams, told apart by kind. Kind 0 stores the loaded User or
 * reports a failure through handleError. Any other kind can mark the user as subscribed.
 */
package unnamed

import androidx.lifecycle.Observer
import app.fenvezo.domain.model.User
import app.fenvezo.profile.ProfileActivity

/** kind 0 follows the user's profile, kind 1 the user's purchases on the server. */
class ProfileStateObserver(val activity: ProfileActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A value that is not a LoadState throws ClassCastException here.
        val state = value as LoadState<*>
        // Only kind 0 is matched exactly; every other kind takes the purchase branch, which can
        // set subscribed to true but never to false.
        when (kind) {
            0 -> when (state) {
                is LoadState.Loading -> {}
                is LoadState.Loaded -> activity.userState.value = state.data as User
                is LoadState.Failed -> activity.handleError(state.error, true, { ProfileRefreshLambda(activity)() },
                    { ProfileRefreshLambda(activity)() }, ProfileRefreshAction2(activity))
            }
            // A purchase the server lists makes the user subscribed.
            else -> if (state is LoadState.Loaded && (state.data as List<*>).isNotEmpty()) PurchaseHelper.setSubscribed(true)
        }
    }
}
