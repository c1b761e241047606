package unnamed

import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzb

internal fun BillingRemoteDataSource.handlePurchaseCoroutine(
    consumeParams: TokenParams.Builder,
    purchase: Purchase
): Unit? {
    // Returns null when billingClient is null; the listener is then never called.
    return billingClient?.let {
        val purchaseToken =
            consumeParams.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
        val consumeParams1 = TokenParams()
        consumeParams1.purchaseToken = purchaseToken

        val callBack = PurchaseResponseListener(this, purchase, 0)

        // Each failed precondition is reported to the listener instead of running the request.
        if (!it.isReady()) {
            callBack.onResponse(BillingResultConstants.NOT_READY)
        } else if (TextUtils.isEmpty(consumeParams1.purchaseToken)) {
            zzb.zzo("BillingClient", "Please provide a valid purchase token.")
            callBack.onResponse(BillingResultConstants.INVALID_TOKEN)
        } else if (!it.featureSupported) {
            callBack.onResponse(BillingResultConstants.FEATURE_NOT_SUPPORTED)
        } else if (it.executeAsync(
                TokenRequestTask(it, consumeParams1, callBack, 2),
                30000L,
                ResponseTimeoutTask(callBack, 1),
                it.callbackHandler()
            ) == null
        ) {
            // A null from executeAsync (given a 30000 timeout) reports the client's connection
            // result instead.
            callBack.onResponse(it.connectionResult())
        }
        Unit
    }
}
