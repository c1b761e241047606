/*
 * Loads product details into viewModel.productsState, moving it from Loading to Loaded or Failed.
 * It cancels any unfinished earlier query, then completes a fresh CompletableDeferred at once with
 * dataSource.purchases when a billing client exists and has them. Otherwise it creates a
 * StoreBillingClient and starts its connection with a ProductDetailsLoader that is handed the
 * deferred. Storing the deferred in productsDisposable lets a later run cancel it.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CompletableDeferred

class QueryProductDetailsJob(
    val viewModel: SubscriptionViewModel,
    val activity: Activity
) {
    suspend fun invokeSuspendBody(result: Any?): Any? {
        viewModel.productsState.value = LoadState.Loading()
        val disposable = viewModel.productsDisposable
        // Cancels the previous query, if it is still running, before a new query replaces it.
        if (disposable != null && disposable.isActive) {
            viewModel.productsDisposable?.cancel()
        }
        val repository = viewModel.billingRepository
        val dataSource = repository.remoteDataSource as BillingRemoteDataSource
        val dispatcher = CompletableDeferred<List<ProductDetails>>()
        dataSource.endConnection()
        val cachedProducts = if (dataSource.billingClient != null) dataSource.purchases else null
        if (cachedProducts != null) {
            dispatcher.complete(cachedProducts)
        } else {
            val status: PurchaseState.Status = PurchaseState.Status.BILLING_CLIENT_NOT_AVAILABLE
            dataSource.endConnection()
            val client = StoreBillingClient(true, activity, dataSource)
            dataSource.billingClient = client
            client.startConnection(ProductDetailsLoader(dataSource, dispatcher, status, dataSource, dispatcher))
        }
        // Stored so the next run can reach and check this query.
        viewModel.productsDisposable = dispatcher
        viewModel.productsState.value = try {
            LoadState.Loaded(dispatcher.await())
        } catch (e: Exception) {
            // If run A is cancelled by run B, A's await throws and productsDisposable already
            // holds B's deferred, so A returns without overwriting B's Loading state.
            if (viewModel.productsDisposable !== dispatcher) return Unit
            LoadState.Failed(e)
        }
        return Unit
    }
}
