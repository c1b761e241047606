/*
 * Fetches a random song and publishes its progress and result through playbackState.
 */
package unnamed

import io.reactivex.schedulers.Schedulers

internal suspend fun SongModesViewModel.loadRandomSong() {
    // Loading is set at once, before any earlier subscription is disposed.
    playbackState.value = LoadState.Loading()

    // Any still-active earlier fetch is disposed, so a stale result cannot overwrite this one.
    if (disposable != null) {
        if (!disposable!!.isDisposed()) {
            disposable?.dispose()
        }
    }

    val source = tokenSetRepository!!.getAccessToken()
    // Throws ClassCastException when the remote data source is not a SongRemoteDataSource.
    val randomSongPlayer = (songRepository.remoteDataSource as SongRemoteDataSource).api
    val result = source.observeOn(Schedulers.io()).flatMap { token ->
        randomSongPlayer.getRandomSong(token.accessToken)
    }.subscribe({ playbackState.postValue(LoadState.Loaded(it)) }, { playbackState.postValue(LoadState.Failed(it)) })

    // The subscription is stored first and the source connected last, so the subscriber is
    // attached before the connectable source emits.
    this.disposable = result
    source.connect()
}
