/*
 * Posts an empty state to chordDeleteResult and calls b on the stored disposable only when it
 * exists and d() is false. It then routes the access-token result through a CallbackRouter for
 * songId and binds the outcome to chordDeleteResult.
 */
package unnamed

suspend fun unlikeSongsCoroutine(viewModel: SongViewModel, songId: String) {
    StringUtils.postEmptyState(viewModel.chordDeleteResult)
    if (viewModel.disposable != null && !viewModel.disposable!!.d()) {
        viewModel.disposable?.b()
    }
    val tokenResult = viewModel.getTokenSetRepository()
        .getAccessToken()
    val result = tokenResult.d(CallbackRouter(viewModel, songId, 4))
    ViewFinder.bindResult(result, viewModel.chordDeleteResult)
    tokenResult.j()
}
