/*
 * A callback that clears the given state to null and stores the string as the activity's title.
 */
package unnamed

import androidx.compose.runtime.MutableState
import app.fenvezo.song.SongActivity

class TitleSetter(val activity: SongActivity, val state: MutableState<Int?>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = null
        activity.titleState.value = value
    }

}
