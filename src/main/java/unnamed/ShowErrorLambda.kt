package unnamed

import app.fenvezo.R
import app.fenvezo.song.SongActivity
import kotlin.jvm.internal.Lambda

class ShowErrorLambda(private val activity: SongActivity) : Lambda(1), Function1<Int, Unit> {
    /**
     * Forwards value to MessageUtils.showMessage with the R.color.color_error colour.
     */
    override fun invoke(value: Int) {
        MessageUtils.showMessage(activity, false, R.color.color_error, value, null, 8, null)
    }
}
