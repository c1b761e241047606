package unnamed

import android.app.Activity

class QueryProductDetailsJob(
    val viewModel: SubscriptionViewModel,
    val activity: Activity
) {
    fun invokeSuspendBody(result: Any?): Any? {
        ViewStateUtils.prepare(viewModel.productsState)
        val disposable = viewModel.productsDisposable
        // Calls b() on the previous disposable only when d() is false, before a new query replaces
        // it.
        if (disposable != null && !disposable.d()) {
            viewModel.productsDisposable?.b()
        }
        val repository = viewModel.billingRepository
        val dataSource = repository.remoteDataSource as BillingRemoteDataSource
        val dispatcher = CallbackDispatcher<List<ProductItem>>()
        dataSource.endConnection()
        // Cached purchases are reused only while a billing client exists; otherwise a new client
        // is created and connected.
        val cachedProducts = if (dataSource.billingClient != null) dataSource.purchases else null
        if (cachedProducts != null) {
            dispatcher.e(cachedProducts)
        } else {
            val status: PurchaseState.Status = PurchaseState.Status.BILLING_CLIENT_NOT_AVAILABLE
            dataSource.endConnection()
            val client = BillingClientWrapper(true, activity, dataSource)
            dataSource.billingClient = client
            client.p(BillingConnectionListener(dataSource, dispatcher, status, dataSource, dispatcher))
        }
        val productsSingle = dispatcher.i()
        val viewState = viewModel.productsState
        val onSuccess = StateConsumer(viewState, 5)
        val onError = StateErrorConsumer(viewState, 2)
        val observer = SizeChangeListener(onSuccess, onError)
        productsSingle.a(observer)
        // Stored so the next run can reach and check this observer.
        viewModel.productsDisposable = observer
        return Unit
    }
}
