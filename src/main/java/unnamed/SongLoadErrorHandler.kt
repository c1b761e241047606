/*
 * Ignores the thrown error and maps the captured failed load result to a message id for onResult;
 * a non-Failed result throws ClassCastException.
 */
package unnamed

import app.fenvezo.song.SongActivity
import kotlin.jvm.internal.Lambda as LambdaImpl

class SongLoadErrorHandler(
  val onResult: (Int) -> Unit,
  val activity: SongActivity,
  val result: LoadState<Playlist>
) : LambdaImpl<Unit>(1), Function1<Throwable, Unit> {
  override fun invoke(throwable: Throwable) {
    onResult(activity.errorMessageId((result as LoadState.Failed).error))
  }
}
