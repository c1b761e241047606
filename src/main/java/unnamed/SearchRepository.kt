/*
 * An extension that gives ApiRepository a song search: the token is prefixed with Bearer and sent
 * with the query. The cast throws ClassCastException if remoteDataSource is not an
 * ApiRemoteDataSource.
 */
package unnamed

import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.PageMeta
import io.reactivex.Observable

/** The song search's repository, as the home screen names it. */
typealias SearchRepository = ApiRepository

fun ApiRepository.searchSongs(accessToken: String, query: String): Observable<DataMetaResponse<MutableList<Song>, PageMeta>> =
    (remoteDataSource as ApiRemoteDataSource).api.searchSongs("Bearer $accessToken", query)
