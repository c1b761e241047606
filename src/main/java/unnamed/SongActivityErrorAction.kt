package unnamed

import app.fenvezo.R
import app.fenvezo.song.SongActivity

/**
 * A callback that ends the song screen's progress display and shows a generic error dialog.
 */
class SongActivityErrorAction(private val activity: SongActivity) : (() -> Unit) {
    override fun invoke() {
        activity.hideProgress()
        activity.showErrorDialog(
            R.string.dialog_something_wrong_message,
            SongActivityRefresher(activity)
        )
    }
}
