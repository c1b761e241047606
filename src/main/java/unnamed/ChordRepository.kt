/*
 * Fetches a page of chord details for a song and instrument through the remote API, and exposes
 * one lazily created shared repository.
 */
package unnamed

import app.fenvezo.domain.model.Chord

class ChordRepository: BaseRepository() {

    companion object {
        val instance: ChordRepository by lazy(ChordRepositoryInitializer)

        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    fun fetchChords(authToken: String, songId: String,instrument: String,page: Int): ApiResponse<List<Chord>> {
        val bearerToken = "Bearer $authToken"

        // Throws ClassCastException if the inherited data source is not a ChordRemoteDataSource.
        return (dataSource as ChordRemoteDataSource).api.fetchChordDetails(
            token = bearerToken,
            songId = songId,
            instrument = instrument,
            page = page
        )
    }
}
