/*
 * Callable that passes its flag and false to SongActivity.setTransposeUpgradeShown when invoked.
 */
package app.fenvezo.song

import androidx.compose.runtime.MutableState

class DismissLoadingAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke(): Unit {
        SongActivity.setTransposeUpgradeShown(flag, false)
    }
}
