/*
 * A callback that shows an error on the song activity with the given code, passing false and
 * R.color.color_error.
 */
package unnamed

import app.fenvezo.R
import app.fenvezo.song.SongActivity

class SongErrorHandler (@JvmField val activity: SongActivity) : (Int) -> Unit {

    override fun invoke(code: Int) {
        activity.showError(false, R.color.color_error, code)
    }
}
