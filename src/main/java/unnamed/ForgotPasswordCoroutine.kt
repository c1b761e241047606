/*
 * Starts a forgot-password request. It posts an empty userState, disposes any still-active earlier
 * request, then binds the API call for the email to userState and keeps the new disposable.
 */
package unnamed

suspend fun forgotPassword(viewModel: WelcomeViewModel, email: String) {
    StringUtils.postEmptyState(viewModel.userState)

    viewModel.disposable?.let {
        if (!it.isDisposed)
            it.dispose()
    }

    val repository = viewModel.userRepository()
    viewModel.disposable = RequestBinder.bindTo((repository.remoteDataSource as UserRemoteDataSource).api.forgotPassword(email), viewModel.userState)
}
