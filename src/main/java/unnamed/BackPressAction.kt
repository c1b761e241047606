/*
 * Adapts the activity's back handling to a no-argument function by calling onBackPressed when
 * invoked.
 */
package unnamed

import app.fenvezo.songmodes.SongModesActivity

class BackPressAction(val activity: SongModesActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
