/*
 * Posts an empty state to userProfile and calls b() on profileRequest when it exists and d() is
 * false. It then passes a MultiCallbackHandler to the access-token task's d(), binds the result to
 * userProfile, and calls j().
 */
package unnamed

class UserProfileLoader(
    private val viewModel: EditProfileViewModel
) : suspend (vb0) -> Unit {
    override suspend fun invoke(p1: vb0) {
        StringUtils.postEmptyState(viewModel.userProfile)
        val pending = viewModel.profileRequest
        if (pending != null) {
            if (!pending.d()) {
                val latest = viewModel.profileRequest
                if (latest != null) {
                    latest.b()
                }
            }
        }

        val credentialsFutureTask = viewModel.tokenSetRepository().getAccessToken()
        val result = credentialsFutureTask.d(MultiCallbackHandler(viewModel, 3))
        ViewFinder.bind(result, viewModel.userProfile)
        credentialsFutureTask.j()
    }
}
