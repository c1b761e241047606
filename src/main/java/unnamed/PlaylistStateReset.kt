/*
 * A callback that sets the captured boolean state back to false through PlaylistActivity.setFlag
 * on each call.
 */
package unnamed

import androidx.compose.runtime.MutableState
import app.fenvezo.playlist.PlaylistActivity

class PlaylistStateReset (@JvmField val state: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        PlaylistActivity.setFlag(state, false)
    }
}
