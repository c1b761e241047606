/*
 * Turns a fresh TokenSet into the song-mapping update request. It starts storing the session and
 * then returns the API Observable, authorised with a Bearer header.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import io.reactivex.Observable
import io.reactivex.functions.Function

class UpdateSongMapping(
	private val viewModel: SongViewModel,
	private val songId: String,
	private val type: String,
	private val description: String,
	private val key: String?,
	private val tempo: Float?,
	private val capo: Int?,
) : Function<TokenSet, Observable<*>> {

	override fun apply(session: TokenSet): Observable<*> {
		// The launch does not wait, so the request can be built before updateSession has finished.
		viewModel.viewModelScope.launch { viewModel.updateSession(session) }
		val songRepository = viewModel.songRepository
		val accessToken = session.accessToken
		// The cast throws ClassCastException if the repository holds another kind of remote data
		// source.
		return (songRepository.remoteDataSource as SongRemoteDataSource).api.updateSongMapping(
			"Bearer $accessToken",
			songId,
			type,
			description,
			key,
			tempo,
			capo
		)
	}

}
