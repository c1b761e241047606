package unnamed

suspend fun forgotPassword(viewModel: WelcomeViewModel, email: String) {
    // userState is emptied first, so earlier results are not shown while the new request runs.
    viewModel.userState.postEmptyState()

    viewModel.activeRequest?.let {
        if (!it.isDone())
            it.stop()
    }

    val repository = viewModel.userRepository()
    RequestBinder.bindTo((repository.remoteDataSource as UserRemoteDataSource).api.forgotPassword(email), viewModel.userState)
}
