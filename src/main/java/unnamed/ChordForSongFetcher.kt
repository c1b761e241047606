package unnamed

class ChordForSongFetcher(
    val viewModel: LibraryViewModel,
    val songId: String,
    val chordId: String,
    val transpose: Int
) {

    suspend fun fetch() {

        postEmptyState(viewModel.chordsState)
        // Any earlier request not yet disposed is disposed, so only the newest request stays bound
        // to the chords state.
        val plausible: RequestHandle? = viewModel.activeRequest
        if (plausible != null) {
            val disposable = plausible
            if (!disposable.isDisposed()) {
                disposable.dispose()
            }
        }
        val tokenSet = viewModel.tokenSet()
        val resultState = tokenSet.getAccessToken()

        val result = resultState.resolve(ChordForSongRequest(viewModel, songId, chordId, transpose))
        // The handle is stored so the next fetch can dispose it. The token result is closed only
        // after binding.
        viewModel.activeRequest = bindResult(result, viewModel.chordsState)
        resultState.close()
    }
}
