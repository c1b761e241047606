package unnamed

import com.android.billingclient.api.PurchaseHistoryRecord

class PurchaseHistoryListener(val billingClient: BillingRemoteDataSource, val callback: ResultChannel<PurchaseState>) : PurchaseHistoryCallback {

    override fun onPurchaseHistoryResponse(result: BillingResponse, purchases: List<PurchaseHistoryRecord>?) {
        // Starts true and turns false once any record lists the pro product; null or empty history
        // leaves it true.
        var canBePro = true
        purchases?.forEach {
            val purchaseIds = mutableListOf<String>()
            // A productIds array takes precedence over a single productId.
            if (it.c.has("productIds")) { var jsonIds = it.c.optJSONArray("productIds")
                if (jsonIds != null) { for (i in 0 until jsonIds.length()) { purchaseIds.add(jsonIds.optString(i)) } }
            } else if (it.c.has("productId")) { purchaseIds.add(it.c.optString("productId")) }
            canBePro = canBePro && !purchaseIds.contains("android.fenvezo.pro")
        }
        // Closed before emitting, even when purchases is null.
        billingClient.endConnection()
        callback.emit(PurchaseState(PurchaseState.Status.BILLING_CHECK_USER_ELIGIBILITY_SUCCESS, canBePro))
    }
}
