/*
 * Restarts a song's subscription by posting an empty edit state, disposing any live earlier
 * subscription, subscribing a new callback task over a fresh connection, registering the result
 * and then releasing the session.
 */
package unnamed

import android.content.Context

suspend fun AlbumArtsFetchContinuation(
  viewModel: SongModesViewModel,
  context: Context,
  songId: String
) {
  StateEvents.postEmptyState(viewModel.editState)
  if (viewModel.activeSubscription != null && !viewModel.activeSubscription!!.isDisposed()) {
    viewModel.activeSubscription?.dispose()
  }
  val session = viewModel.connector().connect()
  val callbackTask = CallbackTask(viewModel, context, songId)
  val result = session.subscribe(callbackTask)
  Subscriptions.addTo(result, viewModel.editState)
  session.release()
}
