/*
 * Ignores its string argument, logs code 20 for the captured song on the activity, then passes the
 * song to the activity's intent processing.
 */
package unnamed

import app.fenvezo.domain.model.Song

import app.fenvezo.main.MainActivity
import kotlin.jvm.internal.Lambda

class StartupLoadHandler(@JvmField val activity: MainActivity, @JvmField val action: Song) :
    Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(value: String) {
        activity.logSongAction(20, action)
        MainActivity.processSongIntent(activity, action)
    }
}
