/*
 * Holds billing, subscription and product loading state as LiveData for the purchase screens and
 * starts the subscription work in the view-model scope. The billing repository is shared under
 * several getter names. A factory builds the view model from its three repositories, and a type
 * alias gives it a second name.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.ProductDetails
import unnamed.LoadState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PurchaseViewModel(
    tokenSetRepository: TokenSetRepository,
    billingRepository: BillingRepository,
    analyticsHelper: PlaySongTracker,
) : BaseViewModel(null, tokenSetRepository, null, analyticsHelper) {
    /**
     * billingRepository and subscriptionManager both return this same instance.
     */
    val billing: BillingRepository = billingRepository
    val billingRepository get() = billing
    val subscriptionManager get() = billing
    /**
     * Handles for running work, kept so they can be cancelled or replaced.
     */
    var purchaseUpdatesJob: Job? = null
    var productsDisposable: Job? = null

    /** Starts from the state the app last learned; a purchase the server has recorded turns it on. */
    val isSubscribed = MutableLiveData(SubscriptionState.isSubscribed())
    val purchaseUpdates = MutableLiveData<PurchaseState>()
    val messageEvents = MutableLiveData<Int>()
    val purchaseStatus = MutableLiveData<LoadState<PurchaseItem>>()

    val purchasesState = MutableLiveData<LoadState<PurchaseState>>()
    val isLoading = MutableLiveData(false)
    val tokenSetsState = MutableLiveData<LoadState<TokenSet>>()
    val productsState = MutableLiveData<LoadState<List<ProductDetails>>>()

    /**
     * Runs in viewModelScope, so clearing the view model cancels the work; page may be null.
     */
    fun requestPage(page: String?): Job = viewModelScope.launch {
        PurchaseSubscriptionJob(this@PurchaseViewModel, "android.fenvezo.pro", page)(this)
    }
}

/**
 * Ignores modelClass and always builds a PurchaseViewModel, so requesting another class fails at
 * the unchecked cast's use site.
 */
class PurchaseViewModelFactory(
    private val tokenSetRepository: TokenSetRepository,
    private val billingRepository: BillingRepository,
    private val analyticsHelper: PlaySongTracker,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PurchaseViewModel(tokenSetRepository, billingRepository, analyticsHelper) as T
}

/** The product query works on the purchase view model. */
typealias SubscriptionViewModel = PurchaseViewModel
