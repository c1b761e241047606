/*
 * Turns a purchase query response into a single PurchaseState post and then ends the billing
 * connection. An OK response posts success with the first purchase whose package name matches, or
 * a no-subscriptions status when none does. Any other response code posts a failure.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import unnamed.LiveEvent

class PurchaseUpdateListener(val purchaseState: LiveEvent<PurchaseState>, val billingRemoteDataSource: BillingRemoteDataSource): PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Only the first match is kept, and every other purchase in the list is ignored.
            val purchase = purchases.firstOrNull { it.packageName == "app.fenvezo" }
            if (purchase != null) {
                purchaseState.post(PurchaseState(status = PurchaseState.Status.BILLING_GET_SUBSCRIPTIONS_SUCCESS, purchase = purchase))
            } else {
                purchaseState.post(PurchaseState(status = PurchaseState.Status.BILLING_NO_SUBSCRIPTIONS_YET))
            }
        } else {
            purchaseState.post(
                PurchaseState(
                status = PurchaseState.Status.BILLING_GET_SUBSCRIPTIONS_FAILED
            ))
        }
        // Runs after every branch, so the connection ends once per response whatever the outcome.
        billingRemoteDataSource.endConnection()
    }
}
