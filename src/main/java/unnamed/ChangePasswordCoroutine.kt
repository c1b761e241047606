package unnamed

/**
 * Each invocation saves the given request into the store from viewModel.getLocalStore().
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
        val store = viewModel.getLocalStore()
        val request = passwordChangeRequest
        store.save(request)
    }


}
