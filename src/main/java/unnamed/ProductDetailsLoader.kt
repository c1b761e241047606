/*
 * Turns a Play Billing connection into a coroutine result for one subscription product. When setup
 * succeeds, it builds a query for that product id and launches it on the IO dispatcher with scope,
 * the params and errorCallback. On any other response it ends the connection. That path and a
 * disconnect both fail resultCallback, using detailsResult's value as the message.
 */
package unnamed

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import java.util.ArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Deferred that is completed with the loaded product details or with a failure.
 */
typealias Callback2 = CompletableDeferred<List<ProductDetails>>

class ProductDetailsLoader(
    val billingClient: BillingRemoteDataSource,
    val resultCallback: Callback2,
    val detailsResult: PurchaseState.Status,
    val scope: BillingRemoteDataSource,
    val errorCallback: Callback2) : BillingClientStateListener {

    /** A lost connection reports detailsResult's value as a Throwable. */
    override fun onBillingServiceDisconnected() {
        // If resultCallback has already completed, completeExceptionally returns false and changes
        // nothing.
        resultCallback.completeExceptionally(Throwable(detailsResult.value))
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // 0 is BillingResponseCode.OK.
        if (billingResult.responseCode == 0) {
            val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
            val productBuilder = QueryProductDetailsParams.Product.newBuilder().apply {
                setProductId("android.fenvezo.pro")
                // "subs" marks a subscription product rather than a one-time purchase.
                setProductType("subs")
            }
            productList.add(productBuilder.build())
            val paramsBuilder = QueryProductDetailsParams.newBuilder()
            paramsBuilder.setProductList(productList)
            // This new CoroutineScope is not tied to any lifecycle, so nothing here cancels the
            // query once it has been launched.
            CoroutineScope(Dispatchers.IO).launch { ProductDetailsLambda(scope, paramsBuilder, errorCallback).queryProductDetails() }
        } else {
            // Ends the connection before failing the deferred.
            billingClient.endConnection()
            resultCallback.completeExceptionally(Throwable(detailsResult.value))
        }
    }
}
