/*
 * A suspend lambda whose TokenSet and view model are fixed at construction. It ignores the
 * CoroutineScope it is given.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation saves the given token set through viewModel's token set repository.
 */
class ChangePasswordCoroutine : suspend (CoroutineScope) -> Unit {
    val viewModel: ChangePasswordViewModel
    val passwordChangeRequest: TokenSet

    constructor(
        viewModel: ChangePasswordViewModel,
        passwordChangeRequest: TokenSet
    ) {
        this.viewModel = viewModel
        this.passwordChangeRequest = passwordChangeRequest
    }

    @Override
    override suspend fun invoke(scope: CoroutineScope) {
        // The !! throws when the view model has no repository at run time, so nothing is saved in
        // that case.
        val store = viewModel.tokenSetRepository!!
        val request = passwordChangeRequest
        store.saveTokenSetToDatabase(request)
    }


}
