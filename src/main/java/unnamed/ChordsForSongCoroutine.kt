/*
 * Starts a chord load for a song. It posts Loading to songResult, disposes any earlier request
 * that is still active, then chains a ChordsQuery onto the access-token stream and binds its
 * results into songResult. The new disposable is stored on the view model for the next call to
 * cancel. connect() runs last, so emissions begin only after the binding exists.
 */
package unnamed

class ChordsForSongCoroutine(private val viewModel: SongViewModel, private val songId: String, private val songKey: String, private val transposition: Int, private val useFlats: Boolean, private val showChords: Boolean, private val tags: Array<String>) {

    public final suspend fun invokeSuspend() {
        this.viewModel.songResult.postValue(LoadState.Loading())
        // Disposing first stops an earlier request from posting into songResult after this one
        // starts.
        if (this.viewModel.disposable != null && !this.viewModel.disposable!!.isDisposed()) {
            this.viewModel.disposable?.dispose()
        }
        var token = this.viewModel.getTokenSetRepository().getAccessToken()
        val disposable = ResultBinder.bind(token.flatMap(ChordsQuery(this.viewModel, this.songId, this.songKey, this.transposition, this.useFlats, this.showChords, this.tags)), this.viewModel.songResult)
        this.viewModel.disposable = disposable
        token.connect()
    }
}
