package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

internal suspend fun PlaylistViewModel.savePlaylistEntry(entry: UserSession) {
    // Saves entry through tokenSetRepository and does nothing else.
    tokenSetRepository!!.saveTokenSetToDatabase(entry)
}
