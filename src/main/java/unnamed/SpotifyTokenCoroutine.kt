/*
 * Saves the token set through the view model's repository; it throws if tokenSetRepository is
 * null.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet

class SpotifyTokenCoroutine(val repository: SongViewModel, val token: TokenSet){
    suspend operator fun invoke() {
        this@SpotifyTokenCoroutine.repository.tokenSetRepository!!.saveTokenSetToDatabase(this@SpotifyTokenCoroutine.token)
    }
}
