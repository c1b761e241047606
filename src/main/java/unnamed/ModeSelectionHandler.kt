/*
 * Stores each color it is given as the activity's dominantColor value.
 */
package unnamed

import app.fenvezo.songmodes.SongModesActivity

class ModeSelectionHandler(
    @JvmField val activity: SongModesActivity,
) : (Int) -> Unit {

    override fun invoke(color: Int) {
        activity.dominantColor.value = color
    }
}
