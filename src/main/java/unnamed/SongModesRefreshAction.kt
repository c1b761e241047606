/*
 * Calls SongModesActivity.markAccessTokenExpired on the held activity each time it is invoked.
 */
package unnamed

import app.fenvezo.songmodes.SongModesActivity

class SongModesRefreshAction(
    @JvmField val activity: SongModesActivity,
) : () -> Unit {

    override fun invoke() {
        SongModesActivity.markAccessTokenExpired(activity)
    }
}
