package unnamed

/**
 * Sends the Apple ID token, the authorization code and the user's name to the backend's Apple
 * login; the outcome arrives through loginObserver.
 */
suspend fun signInWithApple(viewModel: WelcomeViewModel, token: String, code: String, name: String) {
    StringUtils.postEmptyState(viewModel.loginObserver)
    viewModel.subscription?.let { if (!it.isDisposed) it.dispose() }
    val login = (viewModel.userRepository().remoteDataSource as UserRemoteDataSource).api.loginWithApple(token, code, name)
    viewModel.subscription = RequestBinder.bindTo(login, viewModel.loginObserver)
}
