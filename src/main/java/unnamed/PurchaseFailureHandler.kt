/*
 * Handles any purchase error, whatever the throwable, by passing the purchase-failed string to the
 * activity's showSuccess.
 */
package unnamed

import app.fenvezo.R
import app.fenvezo.subscription.SubscriptionActivity

internal class PurchaseFailureHandler(private val activity: SubscriptionActivity) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        activity.showSuccess(res = R.string.purchase_failed)
    }
}
