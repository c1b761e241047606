package unnamed

import com.google.android.gms.internal.play_billing.zzu
import java.util.ArrayList

class ProductDetailsLoader(
    val billingClient: BillingRemoteDataSource,
    val resultCallback: Callback2,
    val detailsResult: PurchaseState.Status,
    val scope: BillingRemoteDataSource,
    val errorCallback: Callback2) : BillingListener {

    override fun onBillingSetupFinished() {
        if (List::class == PurchaseState.Status::class) {
            val productDetailsResult = resultCallback
            @Suppress("UNCHECKED_CAST")
            val result = detailsResult as List<ProductDetails>
            productDetailsResult.setValue(result)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult) {
        // Code 0 proceeds to the query. Any other code ends the connection and reports
        // detailsResult's value as a Throwable.
        if (billingResult.responseCode == 0) {
            val productList: MutableList<QueryProductDetailsParams.Params> = ArrayList()
            val productBuilder = QueryProductDetailsParams.Params.ParamsBuilder().apply {
                key = "android.fenvezo.pro"
                value = "subs"
            }
            productList.add(QueryProductDetailsParams.Params(productBuilder))
            val paramsBuilder = QueryProductDetailsParams.Builder()
            // With the single subs entry added above, neither this check nor the mixed-type check
            // can throw.
            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }
            var hasInApp = false
            var hasSubs = false
            var size = productList.size
            var i = 0
            while (i < size) {
                val params = productList[i]

                // A product counts as inapp or subs only by exact string match.
                hasInApp =
                    hasInApp or (params.value == "inapp")
                hasSubs =
                    hasSubs or (params.value == "subs")
                i++
            }
            if (hasInApp && hasSubs) {
                throw IllegalArgumentException(
                    "All products should be of the same product type."
                )
            }

            paramsBuilder.payload = zzu.zzk(productList)
            // The query is launched on the io dispatcher, with errorCallback handed to the
            // coroutine.
            CoroutineBuilders.launch(CoroutineScopes.create(AppDispatchers.io), null, 0, ProductDetailsLambda(scope, paramsBuilder, errorCallback, null), 3)
        } else {
            billingClient.endConnection()
            resultCallback.handleError(Throwable(detailsResult.value))
        }
    }
}
