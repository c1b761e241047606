/*
 * Acknowledges a purchase through the billing client and reports the outcome as a purchase state.
 * The extension builds the params and hands them to acknowledgePurchase with a listener that holds
 * the data source and purchase. When the answer arrives, the listener ends the connection, then
 * posts either a success carrying the purchase or a bare billing error to purchaseResults.
 */
package unnamed

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

internal fun BillingRemoteDataSource.handlePurchaseCoroutine(
    consumeParams: AcknowledgePurchaseParams.Builder,
    purchase: Purchase
): Unit? {
    // With no billing client, nothing is sent and the function returns null; otherwise it returns
    // Unit once the request is handed off.
    return billingClient?.let {
        val consumeParams1 = consumeParams.build()

        val callBack = PurchaseResponseListener(this, purchase, 0)

        it.acknowledgePurchase(consumeParams1, callBack)
        Unit
    }
}

/** An acknowledged purchase is a successful one; any other answer is a billing error. */
class PurchaseResponseListener(
    private val dataSource: BillingRemoteDataSource,
    private val purchase: Purchase,
    val kind: Int
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: com.android.billingclient.api.BillingResult) {
        // The connection is ended before either result is posted, whatever the response code.
        dataSource.endConnection()
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            dataSource.purchaseResults.post(PurchaseState(PurchaseState.Status.BILLING_PURCHASE_SUCCESS, purchase))
        } else {
            dataSource.purchaseResults.post(PurchaseState(PurchaseState.Status.BILLING_ERROR))
        }
    }
}
