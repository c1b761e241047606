/*
 * Uploads an image to a playlist. It disposes any active earlier request, gets an access token and
 * flat-maps it into PlaylistImageUploadCall. The result is bound to uploadState, and the token
 * source is connected last.
 */
package unnamed

import android.content.Context

suspend fun uploadSpotifyPlaylistImage(
    viewModel: SongViewModel,
    context: Context,
    playlistId: String,
    imageUrl: String
) {

    viewModel.disposable?.let {
        if (!it.isDisposed)
            it.dispose()
   }

    // Throws if tokenSetRepository is null.
    val session = viewModel.tokenSetRepository!!.getAccessToken()
    val result = session.flatMap(PlaylistImageUploadCall(viewModel, context, playlistId, imageUrl))
    viewModel.disposable = RequestBinder.bindTo(result, viewModel.uploadState)
    // connect runs only after the disposable and the uploadState binding are in place.
    session.connect()
}
