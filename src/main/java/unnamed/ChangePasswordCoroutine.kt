package unnamed

import app.fenvezo.domain.model.backend.TokenSet as PasswordChangeResponse
import kotlinx.coroutines.CoroutineScope as vb0

/**
 * Each invocation saves the given token set through viewModel's token set repository.
 */
class ChangePasswordCoroutine : suspend (vb0) -> Unit {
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
    override suspend fun invoke(scope: vb0) {
        val store = viewModel.tokenSetRepository!!
        val request = passwordChangeRequest
        store.saveTokenSetToDatabase(request)
    }


}
