/*
 * Clears the loading flag first, then empties the activity's input text.
 */
package unnamed

import androidx.compose.runtime.MutableState
import app.fenvezo.song.SongActivity

class ResetLoadingAction(val activity: SongActivity, val loading: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        loading.value = false
        activity.inputText.value = ""
    }
}
