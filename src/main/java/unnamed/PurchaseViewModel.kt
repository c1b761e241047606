package unnamed

import app.fenvezo.domain.model.backend.TokenSet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The base view model gets null in its first and third slots.
 */
class PurchaseViewModel(
    tokenSetRepository: TokenSetRepository,
    billingRepository: BillingRepository,
    analyticsHelper: PlaySongTracker,
) : BaseViewModel(null, tokenSetRepository, null, analyticsHelper) {
    var subscription: Subscription? = null

    val billing: BillingRepository = billingRepository

    val songsState = MutableLiveData<Resource<List<SongItem>>>()
    val purchasesState = MutableLiveData<Resource<PurchaseState>>()
    /**
     * Starts as false rather than null, so observers always get a value.
     */
    val isLoading = MutableLiveData(false)
    val tokenSetsState = MutableLiveData<Resource<TokenSet>>()
    val productsState = MutableLiveData<Resource<PurchaseState>>()

    /**
     * Each call starts a new job in viewModelScope, which is cancelled when the view model is
     * cleared. Page may be null.
     */
    fun requestPage(page: String?): Job = viewModelScope.launch(
        block = PurchaseSubscriptionJob(this, "android.fenvezo.pro", page)
    )
}
