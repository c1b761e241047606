/*
 * A suspend function object meant to run in a coroutine. purchaseStatus goes to Loading, then
 * either to Loaded with the server's item or to Failed with whatever Exception was thrown.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Sends the store's receipt of a purchase of sku to the server. Once the server has recorded it,
 * the user is subscribed.
 */
class PurchaseSubscriptionJob(
    private val viewModel: PurchaseViewModel,
    private val sku: String,
    private val receipt: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.purchaseStatus.value = LoadState.Loading()
        viewModel.purchaseStatus.value = try {
            // A null receipt is sent as an empty string. A null tokenSetRepository throws inside
            // the try and so also ends as Failed. Both subscribed flags change only after this
            // call returns.
            val item = viewModel.tokenSetRepository!!.withTokenSet { viewModel.billing.purchaseProduct(it.accessToken, sku, receipt.orEmpty()) }
            SubscriptionState.setSubscribed(true)
            viewModel.isSubscribed.value = true
            LoadState.Loaded(item)
        } catch (e: Exception) {
            LoadState.Failed(e)
        }
    }
}
