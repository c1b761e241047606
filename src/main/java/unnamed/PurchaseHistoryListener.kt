/*
 * Decides pro eligibility from purchase history: the user can become pro only if no record lists
 * the product "android.fenvezo.pro", and a null list leaves the flag true. It then ends the
 * billing connection and posts a success status carrying that flag.
 */
package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import unnamed.LiveEvent

class PurchaseHistoryListener(val billingClient: BillingRemoteDataSource, val callback: LiveEvent<PurchaseState>) : PurchaseHistoryResponseListener {

    override fun onPurchaseHistoryResponse(result: BillingResult, purchases: List<PurchaseHistoryRecord>?) {
        var canBePro = true
        purchases?.forEach {
            val purchaseIds = mutableListOf<String>()
            purchaseIds.addAll(it.products)
            // Once false, the flag stays false; for example, records [[a], [android.fenvezo.pro],
            // [b]] give false.
            canBePro = canBePro && !purchaseIds.contains("android.fenvezo.pro")
        }
        // The connection is closed before posting for empty, null and non-empty history alike.
        billingClient.endConnection()
        callback.post(PurchaseState(PurchaseState.Status.BILLING_CHECK_USER_ELIGIBILITY_SUCCESS, canBePro))
    }
}
