/*
 * A callback that marks the access token as expired on the activity and then clears its
 * isConsentChecked flag.
 */
package unnamed

import app.fenvezo.songmodes.SongModesActivity

class SongModesResetAction (@JvmField val activity: SongModesActivity) : () -> Unit {

    override fun invoke() {
        SongModesActivity.markAccessTokenExpired(activity)
        activity.isConsentChecked = false
    }
}
