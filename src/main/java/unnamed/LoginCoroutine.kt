/*
 * Starts a login request and feeds its result into the view model's login state.
 */
package unnamed

class LoginCoroutine(val viewModel: AccountViewModel, val login: String, val password: String) {
    suspend operator fun invoke() {
        // The state is reset first, so observers do not keep a previous result.
        StringUtils.postEmptyState(viewModel.loginResult)
        // The earlier subscription is disposed if it is still active, so only the newest request
        // stays bound.
        if(viewModel.disposable?.isDisposed == false){
            viewModel.disposable?.dispose()
        }
        val repository = viewModel.repositories()
            viewModel.disposable = RequestBinder.bindTo(
                (repository.remoteDataSource as UserRemoteDataSource).api.login(
                    login,
                    password
                ), viewModel.loginResult
            )
    }
}
