/*
 * Callback that calls onBackPressed() only while the activity's current error is the
 * unable_to_connect_to_play_store string; otherwise it does nothing.
 */
package app.fenvezo.subscription

import app.fenvezo.R

class BackOnErrorLambda(private val activity: SubscriptionActivity) : () -> Unit {
    override fun invoke() {
        if (activity.errorStringRes.value == R.string.unable_to_connect_to_play_store) {
            activity.onBackPressed()
        }
    }
}
