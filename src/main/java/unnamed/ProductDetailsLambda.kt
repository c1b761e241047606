/*
 * Turns the Play Billing callback product query into a CompletableDeferred result.
 * queryProductDetails takes the data source's billing client, builds the query params and starts
 * an asynchronous query. The listener later completes the deferred with the product list or with
 * an exception. On success the list is also written to the data source's purchases field. On
 * failure the data source's connection is ended.
 */
package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred

class ProductDetailsLambda(
    private val dataSource: BillingRemoteDataSource,
    private val paramsBuilder: QueryProductDetailsParams.Builder,
    private val continuation: CompletableDeferred<List<ProductDetails>>
) {
    fun queryProductDetails() {
        val clientCallback = dataSource.billingClient
        // With no client, the method returns before building params, and this call never completes
        // the deferred.
        if (clientCallback == null) {
            return
        }

        val params = paramsBuilder.build()

        // Every answer is reported through this listener.
        val listener = object : ProductDetailsResponseListener {
            override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
                // Code 0 stores and returns the list. Any other code ends the
                // connection and fails with BILLING_CLIENT_NOT_AVAILABLE.
                if (billingResult.responseCode == 0) {
                    // This is stored before complete, so code resumed by the deferred already sees
                    // the new list.
                    dataSource.purchases = productDetails
                    continuation.complete(productDetails)
                } else {
                    dataSource.endConnection()
                    continuation.completeExceptionally(
                        Throwable(PurchaseState.Status.BILLING_CLIENT_NOT_AVAILABLE.value)
                    )
                }
            }
        }

        // The result never comes back as a return value. It arrives only through the listener.
        clientCallback.queryProductDetailsAsync(params, listener)
    }
}
