package unnamed

import android.content.Context

/**
 * Processes a Spotify playlist for [viewModel].
 *
 * Clears the playlist result, disposes the previous subscription, then requests
 * the access token and subscribes the mapped result to the playlist result.
 *
 * @property viewModel holds the playlist result and the current subscription
 * @property context passed on to the result mapping
 * @property playlistSource passed on to the result mapping
 */
class PlaylistProcessor(
    private val viewModel: SongViewModel,
    private val context: Context,
    private val playlistSource: PlaylistSource
) {
    suspend fun process() {
        StringUtils.postEmptyState(viewModel.spotifyPlaylistResult)
        // A live subscription is disposed before being replaced, so the earlier request no longer
        // feeds spotifyPlaylistResult.
        if (viewModel.disposable?.isDisposed == false) viewModel.disposable?.dispose()
        val accessToken = viewModel.tokenSetRepository().getAccessToken()
        val result = accessToken.map(CallbackTask(viewModel, context, playlistSource, 2))
        viewModel.disposable =
            ResultSubscriber.subscribeResult(result, viewModel.spotifyPlaylistResult)
        // Dispatch comes last, after the mapping and subscription on accessToken are in place.
        accessToken.dispatch()
    }
}
