/*
 * Saves a token set through the view model's repository.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet

internal suspend fun PlaylistViewModel.savePlaylistEntry(entry: TokenSet) {
    // Throws NullPointerException when the repository is null.
    tokenSetRepository!!.saveTokenSetToDatabase(entry)
}
