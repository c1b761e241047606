/*
 * Reports progress on subscriptionData as Loading, then Loaded or Failed. It disposes any running
 * job and fetches an access token on the IO dispatcher. It then builds a request through
 * AlbumArtFetchCoroutine, chains fetchSongs for url onto it, and keeps the subscription as
 * currentJob.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** ProfileViewModel.getSpotifySongAlbumArts: the Spotify tracks of the ids in [url], for their album art. */
class SpotifyAlbumArtsFetcher(
    @JvmField val viewModel: ProfileViewModel,
    @JvmField val context: Context,
    @JvmField val url: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
                viewModel.subscriptionData.value = LoadState.Loading()
                val job = viewModel.currentJob
                // Disposing the previous subscription stops its callbacks, so an older request
                // cannot post over this one.
                if (job != null && !job.isDisposed) {
                    viewModel.currentJob?.dispose()
                }
                val tokenSetRepository = viewModel.tokenSetRepository!!
        val session = try {
            val request = tokenSetRepository.getAccessToken()
            request.connect()
            withContext(Dispatchers.IO) { request.blockingFirst() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.subscriptionData.value = LoadState.Failed(e)
            return
        }
        val requestResult = AlbumArtFetchCoroutine(viewModel, context, session).invoke()
        viewModel.currentJob = requestResult.flatMap { viewModel.spotifyRepository!!.fetchSongs(it.accessToken, url) }
            .subscribe({ viewModel.subscriptionData.postValue(LoadState.Loaded(it)) },
                { viewModel.subscriptionData.postValue(LoadState.Failed(it)) })

        // The request is issued and attached to subscriptionData before it is connected.
        withContext(Dispatchers.IO) { requestResult.connect() }
    }
}
