/*
 * Carries a purchase from the store's product list, through the outcome of the purchase flow and
 * the server's record of it, to a saved premium user. Each observer writes straight into the
 * activity it was built with. The in-progress flag goes up while products load and comes down on
 * cancels and failures, but it stays up for a confirmed or pending purchase until the server
 * answers. Failures end as a string id, shown directly or through the view model's messageEvents.
 */
package unnamed

import androidx.lifecycle.Observer
import app.fenvezo.R
import app.fenvezo.domain.model.User
import app.fenvezo.subscription.SubscriptionActivity
import com.android.billingclient.api.ProductDetails
import java.util.Collections

/** The store's products: the pro product and its plans fill the screen. */
class ProductsObserver(private val activity: SubscriptionActivity, val kind: Int) : Observer<LoadState<List<ProductDetails>>> {
    override fun onChanged(value: LoadState<List<ProductDetails>>) {
        val subscriptionActivity = activity
        val loadState5 = value
        if (loadState5 is LoadState.Loading) {
            subscriptionActivity.setPurchaseInProgress(true)
        } else if (loadState5 is LoadState.Loaded) {
            val list2 = loadState5.data
            // An empty product list only shows the Play Store message. productDetails and
            // pricingPhases keep their old values.
            if (!list2.isEmpty()) {
                // Cleared before the lookup, so a list without the pro product leaves no plans
                // from an earlier emission.
                subscriptionActivity.productDetails = null
                subscriptionActivity.pricingPhases.clear()
                // The first product with the id "android.fenvezo.pro" wins. If none matches,
                // productDetails stays null and pricingPhases stays empty.
                subscriptionActivity.productDetails = list2.firstOrNull { it.productId == "android.fenvezo.pro" }
                val selectedProduct = subscriptionActivity.productDetails
                if (selectedProduct != null) {
                    val arrayList = selectedProduct.subscriptionOfferDetails?.let { ArrayList(it) }
                    if (arrayList != null) {
                        // With other than three offers, only offers with more than one pricing phase are listed.
                        val filterOffers = arrayList.size != 3
                        // Sorts a copy of the product's offers by price, highest first.
                        if (arrayList.size > 1) {
                            Collections.sort(arrayList, SubscriptionPriceComparator())
                        }
                        // For example, four offers keep only those with two or more phases, such
                        // as a trial followed by a paid phase, while exactly three offers are all
                        // kept.
                        for (offer in arrayList) {
                            val phases = offer.pricingPhases.pricingPhaseList
                            if (!filterOffers || phases.size > 1) {
                                subscriptionActivity.pricingPhases.add(phases)
                            }
                        }
                    }
                }
            } else {
                subscriptionActivity.showSuccess(R.string.unable_to_connect_to_play_store)
            }
            // The in-progress flag is cleared on both the empty and the non-empty path.
            subscriptionActivity.setPurchaseInProgress(false)
        } else if (loadState5 is LoadState.Failed) {
            subscriptionActivity.setPurchaseInProgress(false)
            subscriptionActivity.showSuccess(R.string.unable_to_connect_to_play_store)
        }
    }
}

/**
 * How a purchase flow ended: a purchase the store confirms is sent to the server with its receipt;
 * a cancelled or failed flow brings the plans back.
 */
class PurchaseUpdatesObserver(private val activity: SubscriptionActivity, val kind: Int) : Observer<PurchaseState> {
    override fun onChanged(value: PurchaseState) {
        when (value.status) {
            // The purchase's original JSON is the receipt sent to the server. The in-progress flag
            // stays set until PurchaseStatusObserver sees the answer.
            PurchaseState.Status.BILLING_PURCHASE_SUCCESS -> activity.viewModel.requestPage(value.purchase?.originalJson)
            // Still waiting for the store.
            PurchaseState.Status.BILLING_PURCHASE_NOT_ACKNOWLEDGED_YET, PurchaseState.Status.BILLING_PURCHASE_PENDING -> Unit
            PurchaseState.Status.BILLING_CANCELED -> activity.setPurchaseInProgress(false)
            PurchaseState.Status.BILLING_CLIENT_NOT_AVAILABLE, PurchaseState.Status.BILLING_SERVICE_DISCONNECTED -> {
                activity.setPurchaseInProgress(false)
                // Both connection failures share the Play Store message, set through the view
                // model so that MessageObserver shows it.
                activity.viewModel.messageEvents.value = R.string.unable_to_connect_to_play_store
            }
            else -> {
                // Every status not matched above ends here with the purchase_failed message.
                activity.setPurchaseInProgress(false)
                activity.viewModel.messageEvents.value = R.string.purchase_failed
            }
        }
    }
}

class MessageObserver(private val activity: SubscriptionActivity, val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        // Shows the message for the emitted string id; showSuccess is used for failures as well.
        activity.showSuccess(value)
    }
}

/** The server's answer to a purchase: once it has recorded it, the user is premium. */
class PurchaseStatusObserver(private val activity: SubscriptionActivity, val kind: Int) : Observer<LoadState<PurchaseItem>> {
    override fun onChanged(value: LoadState<PurchaseItem>) {
        if (value is LoadState.Loaded) {
            // With no signed-in user nothing is saved, but onPurchaseCompleted is still called.
            User.Companion(null).getCurrentUser(activity)?.let {
                it.subscription = User.Subscription.PREMIUM.toString()
                // The expiry comes from the server's record, not from the store's purchase.
                it.subscriptionExpiresAt = value.data.expiredDate
                it.save(activity)
            }
            activity.onPurchaseCompleted(activity.selectedIndex.value)
        } else if (value is LoadState.Failed) {
            activity.setPurchaseInProgress(false)
            // The error goes to PurchaseFailureHandler after the flag is lowered.
            PurchaseFailureHandler(activity)(value.error)
        }
    }
}
