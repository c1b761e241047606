/*
 * Lowers the activity's feed error flag, then starts the next-songs load again.
 */
package unnamed

import app.fenvezo.main.MainActivity

/** Tap on the retry view of a failed feed page: loads that page again. */
class FeedErrorAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.feedError.value = false
        activity.loadNextSongs()
    }
}
