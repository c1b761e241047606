package unnamed

import android.content.Context

suspend fun uploadSpotifyPlaylistImage(
    viewModel: SongViewModel,
    context: Context,
    playlistId: String,
    imageUrl: String
) {

    // A still-running earlier request is stopped, so only one request feeds its state at a time.
    viewModel.activeRequest?.let {
        if (!it.isDone())
            it.stop()
   }

    val session = viewModel.sessionProvider().obtainSession()
    val result = session.request(PlaylistImageUploadCall(viewModel, context, playlistId, imageUrl))
    viewModel.activeRequest = RequestBinder.bindTo(result, viewModel.uploadState)
    session.release()
}
