/*
 * Submit handler that requires both fields to be non-empty, marking each empty one with the
 * required-field error. Only when both are filled does it call renderEmailEntry and start a login
 * coroutine in the view model's scope.
 */
package app.fenvezo.welcome

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.fenvezo.R
import kotlinx.coroutines.launch
import unnamed.LoginCoroutine
import unnamed.WelcomeViewModel

class SubmitLoginLambda(
    private val login: MutableState<String>,
    private val password: MutableState<String>,
    private val activity: WelcomeActivity,
    private val loginError: MutableState<Int?>,
    private val passwordError: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        var isError = false
        // Both checks run before anything returns, so when both fields are empty each gets its own
        // error, not only the first.
        if (login.value.isEmpty()) {
            loginError.value = R.string.error_required
            isError = true
        }
        if (password.value.isEmpty()) {
            passwordError.value = R.string.error_required
            isError = true
        }

        if (!isError) {
            activity.renderEmailEntry(6, null)
            val currentVM: WelcomeViewModel = activity.viewModel
            // The login and password values are read here, at submit time, and the coroutine runs
            // in viewModelScope, so it continues after this call and is cancelled with the view
            // model.
            LoginCoroutine(currentVM, login.value, password.value).let { currentVM.viewModelScope.launch { it() } }
        }
    }
}
