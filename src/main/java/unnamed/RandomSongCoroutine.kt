package unnamed

internal suspend fun SongModesViewModel.loadRandomSong() {
    playbackState.postEmptyState()

    // The previous subscription is disposed first, so only the latest request feeds playbackState.
    if (disposable != null) {
        if (!disposable!!.isDisposed()) {
            disposable?.dispose()
        }
    }

    val source = tokenSetRepository.getAccessToken()
    val result = source.subscribe { token ->
        randomSongPlayer.getRandomSong(token.tokenResultAccessToken).subscribeAndDispose(playbackState)
    }

    this.disposable = result.bindTo(playbackState)
    source.start()
}
