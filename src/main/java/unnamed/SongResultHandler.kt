/*
 * Throwable handler that ignores the throwable it receives. It reports the error code of
 * resultState's stored failure to callback. resultState must be LoadState.Failed, or the cast
 * throws.
 */
package unnamed

import app.fenvezo.song.SongActivity
import kotlin.jvm.internal.Lambda
import app.fenvezo.domain.model.Song as SongResult

class SongResultHandler(
    val callback: (errorCode: Int) -> Unit,
    val activity: SongActivity,
    val resultState: LoadState<SongResult>
) : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        callback(activity.getErrorCode((resultState as LoadState.Failed).error))
    }
}
