/*
 * No-argument callback that first calls SongModesActivity.markAccessTokenExpired for the captured
 * activity and then sets that activity's lrcFile to null.
 */
package unnamed

import app.fenvezo.songmodes.SongModesActivity
import kotlin.jvm.internal.Lambda

class ClearSongsAction(activity: SongModesActivity) : Lambda<Unit>(0), Function0<Unit> {

    val activity: SongModesActivity

    init {
        this.activity = activity;
    }

    override fun invoke() {
        SongModesActivity.markAccessTokenExpired(activity)
        activity.lrcFile = null
    }
}
