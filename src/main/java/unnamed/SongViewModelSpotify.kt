/*
 * Runs the shared code swap into this view model's spotifyTrackResult, saving the backend token
 * set through SpotifyTokenCoroutine and keeping the subscription in disposable.
 */
package unnamed

/** The song screen's Spotify login: the swapped Spotify token goes to spotifyTrackResult. */
suspend fun SongViewModel.performSpotifyLogin(code: String, redirectUri: String) {
    disposable = exchangeSpotifyCode(code, redirectUri, spotifyTrackResult) { SpotifyTokenCoroutine(this, it)() }
}

fun SongViewModel.spotifyRepository() = spotifyRepository!!
