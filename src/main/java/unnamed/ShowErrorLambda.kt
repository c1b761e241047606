/*
 * Takes an Int and passes it to SongActivity.showMessage, together with false and the error color
 * resource.
 */
package unnamed

import app.fenvezo.R
import app.fenvezo.song.SongActivity
import kotlin.jvm.internal.Lambda

class ShowErrorLambda(private val activity: SongActivity) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(value: Int) {
        activity.showMessage(false, R.color.color_error, value)
    }
}
