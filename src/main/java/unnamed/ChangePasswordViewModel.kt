package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Sends the password change with the signed-in session's token; changePasswordResult tells how it went. */
class ChangePasswordViewModel(
    userRepository: UserRepository,
    sessionRepository: TokenSetRepository,
    analyticsHelper: AnalyticsHelper?
) : BaseViewModel(userRepository, sessionRepository, null, analyticsHelper) {

    val changePasswordResult = MutableLiveData<LoadState<Unit>>()

    suspend fun changePassword(currentPassword: String, newPassword: String) {
        changePasswordResult.value = LoadState.Loading()
        changePasswordResult.value = try {
            val session = tokenSetRepository!!.currentSession()
            userRepository!!.changePassword("Bearer ${session.accessToken}", currentPassword, newPassword)
            LoadState.Loaded(Unit)
        } catch (e: Exception) {
            LoadState.Failed(e)
        }
    }
}

class ChangePasswordViewModelFactory(
    private val userRepository: UserRepository,
    private val sessionRepository: TokenSetRepository,
    private val analyticsHelper: AnalyticsHelper?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChangePasswordViewModel(userRepository, sessionRepository, analyticsHelper) as T
}
