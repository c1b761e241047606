/*
 * Shows the refresh-token-not-found message in the error color on SongActivity.
 */
package unnamed

import app.fenvezo.R
import app.fenvezo.song.SongActivity

class RefreshTokenErrorAction(val activity: SongActivity) : () -> Unit {
    override fun invoke() {
        activity.showMessage(false, R.color.color_error, R.string.refresh_token_not_found)
    }
}
