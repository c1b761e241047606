package unnamed

import com.google.android.gms.internal.play_billing.zzb

class ProductDetailsLambda(
    private val dataSource: BillingRemoteDataSource,
    private val paramsBuilder: ty2.a,
    private val continuation: ResultContinuation<List<st2>>
) {
    fun queryProductDetails() {
        val clientCallback = dataSource.billingClient
        // Without a billing client, the continuation is never completed here.
        if (clientCallback == null) {
            return
        }

        val params = ty2(paramsBuilder)

        // Every branch below reports its result through this listener.
        val listener = object : tt2 {
            override fun a(billingResult: oo, productDetails: List<st2>?) {
                // Code 0 stores and returns the list, which may be null. Any other code ends the
                // connection and fails with BILLING_CLIENT_NOT_AVAILABLE.
                if (billingResult.a == 0) {
                    dataSource.purchases = productDetails
                    continuation.e(productDetails)
                } else {
                    dataSource.endConnection()
                    continuation.a(
                        Throwable(PurchaseState.Status.BILLING_CLIENT_NOT_AVAILABLE.value)
                    )
                }
            }
        }

        if (clientCallback.q()) {
            // When o is false, the query is skipped. The listener gets y85.p and an empty list.
            if (!clientCallback.o) {
                zzb.zzo(
                    "BillingClient",
                    "Querying product details is not supported."
                )
                val billingResult = y85.p
                val productDetails = ArrayList<st2>()
                listener.a(
                    billingResult,
                    productDetails
                )
            } else if (clientCallback.u(
                    p85(
                        clientCallback,
                        params, listener,
                        1
                    ),
                    30000L,
                    p95(listener),
                    clientCallback.r()
                ) == null
            ) {
                listener.a(
                    clientCallback.t(),
                    ArrayList<st2>()
                )
            }
        } else {
            // When q() is false, the listener gets y85.j and an empty list.
            val billingResult = y85.j
            val productDetails = ArrayList<st2>()
            listener.a(billingResult, productDetails)
        }
    }
}
