/*
 * Changes the user's password by chaining the backend call onto a token set from the token
 * repository and publishing the outcome as load states. The result chain is subscribed before the
 * token source is connected, so it is already attached when the fetch that connect starts answers.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Sends the password change with the signed-in session's token; changePasswordResult tells how it went. */
class ChangePasswordViewModel(
    userRepository: UserRepository,
    sessionRepository: TokenSetRepository,
    analyticsHelper: AnalyticsHelper?
) : BaseViewModel(userRepository, sessionRepository, null, analyticsHelper) {

    val changePasswordResult = MutableLiveData<LoadState<Unit>>()

    suspend fun changePassword(currentPassword: String, newPassword: String) {
        // This is set with value, so changePassword must be called on the main thread; the later
        // states use postValue because they arrive on other threads.
        changePasswordResult.value = LoadState.Loading()
        val accessToken = tokenSetRepository!!.getAccessToken()
        accessToken.flatMap { session ->
            // The token set in use is saved, as a refreshed one must outlive this request.
            viewModelScope.launch { ChangePasswordCoroutine(this@ChangePasswordViewModel, session)(this) }
            (userRepository!!.remoteDataSource as UserRemoteDataSource).api
                .changePassword("Bearer ${session.accessToken}", currentPassword, newPassword)
        }.subscribe({ changePasswordResult.postValue(LoadState.Loaded(Unit)) }, { changePasswordResult.postValue(LoadState.Failed(it)) })
        // The token (and the call after it) is fetched off the main thread.
        withContext(Dispatchers.IO) { accessToken.connect() }
    }
}

/**
 * Ignores modelClass and always builds a ChangePasswordViewModel, so it must only be asked for
 * that class.
 */
class ChangePasswordViewModelFactory(
    private val userRepository: UserRepository,
    private val sessionRepository: TokenSetRepository,
    private val analyticsHelper: AnalyticsHelper?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChangePasswordViewModel(userRepository, sessionRepository, analyticsHelper) as T
}
