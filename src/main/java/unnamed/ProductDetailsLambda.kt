package unnamed

import com.android.billingclient.api.BillingResult as oo
import com.android.billingclient.api.ProductDetails as st2
import com.android.billingclient.api.ProductDetailsResponseListener as tt2
import com.android.billingclient.api.QueryProductDetailsParams as ty2
import kotlinx.coroutines.CompletableDeferred as ResultContinuation

class ProductDetailsLambda(
    private val dataSource: BillingRemoteDataSource,
    private val paramsBuilder: ty2.Builder,
    private val continuation: ResultContinuation<List<st2>>
) {
    fun queryProductDetails() {
        val clientCallback = dataSource.billingClient
        // Without a billing client, the continuation is never completed here.
        if (clientCallback == null) {
            return
        }

        val params = paramsBuilder.build()

        // Every answer is reported through this listener.
        val listener = object : tt2 {
            override fun onProductDetailsResponse(billingResult: oo, productDetails: List<st2>) {
                // Code 0 stores and returns the list. Any other code ends the
                // connection and fails with BILLING_CLIENT_NOT_AVAILABLE.
                if (billingResult.responseCode == 0) {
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

        clientCallback.queryProductDetailsAsync(params, listener)
    }
}
