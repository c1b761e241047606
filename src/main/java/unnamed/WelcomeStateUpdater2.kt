/*
 * Stores a newly entered song name and resets the nullable result state to null.
 */
package unnamed

import androidx.compose.runtime.MutableState

class WelcomeStateUpdater2(
    val nameState: MutableState<String>,
    val resultState: MutableState<Int?>
) : Function1<String, kotlin.Unit> {
    override fun invoke(songName: String) {
        nameState.value = songName
        resultState.value = null
    }
}
