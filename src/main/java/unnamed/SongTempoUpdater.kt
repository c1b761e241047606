/*
 * Applies the tempo held in tempoState to the activity through SongActivity.setTempo, reading it
 * only when invoked.
 */
package unnamed

import app.fenvezo.song.SongActivity
import androidx.compose.runtime.MutableState

class SongTempoUpdater(
    val songActivity: SongActivity,
    val tempoState: MutableState<Int>
) : Function0<kotlin.Unit> {
    override fun invoke() {
        SongActivity.setTempo(songActivity, tempoState.value)
    }
}
