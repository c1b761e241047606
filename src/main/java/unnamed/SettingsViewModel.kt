/*
 * Runs the settings screen's server calls on viewModelScope and reports each one as a LoadState in
 * its own LiveData. Loading is set at once on the calling thread, and the coroutine then replaces
 * it with Loaded or Failed. Each call first gets a token set through
 * tokenSetRepository.withTokenSet and passes those tokens to settingsRepository or
 * billingRepository. A new call of the same kind overwrites the previous state.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.fenvezo.domain.model.User
import java.time.Instant
import kotlinx.coroutines.launch

/**
 * Settings: sign-out (accountState), purchase restore (spotifyState: whether a subscription was
 * found), messages to show (messageEvent, a string resource) and the playing proficiency update
 * (loadingState, with the chosen value once the server has it).
 */
class SettingsViewModel(
    val settingsRepository: SettingsRepository,
    tokenSetRepository: TokenSetRepository,
    spotifyRepository: SpotifyRepository,
    val billingRepository: SpotifyCollisionsRepository,
    analyticsHelper: AnalyticsHelper
) : BaseViewModel(settingsRepository, tokenSetRepository, spotifyRepository, analyticsHelper) {
    val accountState = MutableLiveData<LoadState<Unit>>()
    val spotifyState = MutableLiveData<LoadState<Boolean>>()
    val messageEvent = MutableLiveData<Int>()
    val loadingState = MutableLiveData<LoadState<String>>()

    fun logEvent(event: Int, bundle: Bundle) = trackEvent(event, bundle)

    /** Removes the session's tokens on the server; the activity then clears the device. */
    fun signOut() {
        // Set before the launch so the observer sees loading before the coroutine runs. Any
        // Exception from the token lookup or the removal ends as Failed rather than escaping the
        // scope.
        accountState.value = LoadState.Loading()
        viewModelScope.launch {
            accountState.value = try {
                tokenSetRepository!!.withTokenSet { settingsRepository.removeTokens(it.accessToken, it.refreshToken) }
                LoadState.Loaded(Unit)
            } catch (e: Exception) {
                LoadState.Failed(e)
            }
        }
    }

    fun updateProficiency(proficiency: String) {
        loadingState.value = LoadState.Loading()
        viewModelScope.launch {
            loadingState.value = try {
                tokenSetRepository!!.withTokenSet { settingsRepository.updateProficiency(it.accessToken, proficiency) }
                // Loaded carries the value that was sent, not one read back from the server, so
                // the screen can show it right away.
                LoadState.Loaded(proficiency)
            } catch (e: Exception) {
                LoadState.Failed(e)
            }
        }
    }

    /** Subscribed when the server holds an unexpired purchase of the pro product for the user. */
    fun restoreFromEntitlement(activity: Activity) {
        // With no signed-in user this returns at once, and spotifyState keeps its old value.
        val user = User.Companion(null).getCurrentUser(activity) ?: return
        spotifyState.value = LoadState.Loading()
        viewModelScope.launch {
            spotifyState.value = try {
                val purchases = tokenSetRepository!!.withTokenSet { billingRepository.getPurchases(it.accessToken, user.id) }
                val now = Instant.now()
                // Only an entry with the pro id and an expiry later than now counts. A null
                // expiredDate gives null, which is not true. An expiry text that Instant.parse
                // rejects throws, and the call ends as Failed.
                LoadState.Loaded(purchases.any { it.sku == "android.fenvezo.pro" && it.expiredDate?.let { date -> Instant.parse(date).isAfter(now) } == true })
            } catch (e: Exception) {
                LoadState.Failed(e)
            }
        }
    }
}

class SettingsViewModelFactory(
    private val settingsRepository: SettingsRepository,
    private val tokenSetRepository: TokenSetRepository,
    private val spotifyRepository: SpotifyRepository,
    private val billingRepository: SpotifyCollisionsRepository,
    private val analyticsHelper: AnalyticsHelper
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a SettingsViewModel, so asking it for any other class
     * fails with a ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SettingsViewModel(settingsRepository, tokenSetRepository, spotifyRepository, billingRepository, analyticsHelper) as T
}
