/*
 * A callback that clears the activity's isSetupComplete flag.
 */
package unnamed

import app.fenvezo.songmodes.SongModesActivity

internal class SongModesFlagResetter(val activity: SongModesActivity) : () -> Unit {
    override fun invoke() { activity.isSetupComplete = false }
}
