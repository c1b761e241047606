package unnamed

import io.reactivex.schedulers.Schedulers

class ChordForSongFetcher(
    val viewModel: LibraryViewModel,
    val songId: String,
    val chordId: String?,
    val transpose: Int
) {

    /**
     * Posts Loading, then the chords of the song for the instrument in chordId, or the failure.
     */
    suspend fun fetch() {
        viewModel.chordsState.value = LoadState.Loading()
        // Any earlier request not yet disposed is disposed, so only the newest request stays bound
        // to the chords state.
        viewModel.disposable?.let { if (!it.isDisposed) it.dispose() }
        val tokenSet = viewModel.tokenSetRepository!!.getAccessToken()
        viewModel.disposable = tokenSet
            .observeOn(Schedulers.io())
            .flatMap { token ->
                viewModel.chordRepository.api.fetchChordDetails("Bearer ${token.accessToken}", songId, chordId, transpose)
            }
            .subscribe(
                { chords -> viewModel.chordsState.postValue(LoadState.Loaded(chords)) },
                { error -> viewModel.chordsState.postValue(LoadState.Failed(error)) },
            )
        // The token result is connected only after binding.
        tokenSet.connect()
    }
}
