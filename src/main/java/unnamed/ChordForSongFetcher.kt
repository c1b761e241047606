package unnamed

class ChordForSongFetcher(
    val viewModel: LibraryViewModel,
    val songId: String,
    val chordId: String?,
    val transpose: Int
) {

    /**
     * Posts Loading, then the chords of the song for the instrument in chordId, or the failure.
     */
    suspend fun fetch() {
        viewModel.chordsState.value = LoadState.Loading()
        viewModel.chordsState.value = try {
            val accessToken = viewModel.tokenSetRepository.getAccessToken().accessToken
            val response = viewModel.chordRepository.api.fetchChordDetails(
                token = "Bearer $accessToken",
                songId = songId,
                instrument = chordId,
                transpose = transpose,
            )
            LoadState.Loaded(response.data)
        } catch (e: Exception) {
            LoadState.Failed(e)
        }
    }
}
