/*
 * Builds the billing client and handles the result of connecting to it. When setup succeeds, the
 * purchase flow is launched with the given parameters. A failed setup, which also closes the
 * connection, and a lost service are both posted to the data source's purchaseResults. There the
 * subscription screen's observer turns them into a message.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener

/** The store's billing client, telling listener how each purchase flow ends. */
fun StoreBillingClient(enablePendingPurchases: Boolean, context: Context, listener: PurchasesUpdatedListener): BillingClient {
    val builder = BillingClient.newBuilder(context).setListener(listener)
    // Pending purchases are enabled only when the caller asks for them.
    if (enablePendingPurchases) builder.enablePendingPurchases()
    return builder.build()
}

/** Starts the purchase flow once the store is connected; otherwise reports the store unreachable. */
class LaunchBillingFlowListener(
    private val dataSource: BillingRemoteDataSource,
    private val activity: Activity,
    private val flowParams: BillingFlowParams
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // If the data source's client is null, nothing is launched and nothing is posted.
            dataSource.billingClient?.launchBillingFlow(activity, flowParams)
        } else {
            dataSource.endConnection()
            dataSource.purchaseResults.post(PurchaseState(PurchaseState.Status.BILLING_CLIENT_NOT_AVAILABLE))
        }
    }

    override fun onBillingServiceDisconnected() {
        dataSource.purchaseResults.post(PurchaseState(PurchaseState.Status.BILLING_SERVICE_DISCONNECTED))
    }
}
