/*
 * Callable that passes its flag and false to SongActivity.setSpeedUpgradeShown.
 */
package app.fenvezo.song

import androidx.compose.runtime.MutableState

class DismissFlagAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke(): Unit {
        SongActivity.setSpeedUpgradeShown(flag, false)
    }
}
