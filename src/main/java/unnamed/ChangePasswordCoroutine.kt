package unnamed

import app.fenvezo.domain.model.backend.TokenSet as PasswordChangeResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation saves the given token set through viewModel's token set repository.
 */
class ChangePasswordCoroutine : suspend (CoroutineScope) -> Unit {
    val viewModel: ChangePasswordViewModel
    val passwordChangeRequest: PasswordChangeResponse

    constructor(
        viewModel: ChangePasswordViewModel,
        passwordChangeRequest: PasswordChangeResponse
    ) {
        this.viewModel = viewModel
        this.passwordChangeRequest = passwordChangeRequest
    }

    @Override
    override suspend fun invoke(scope: CoroutineScope) {
        val store = viewModel.tokenSetRepository!!
        val request = passwordChangeRequest
        store.saveTokenSetToDatabase(request)
    }


}
