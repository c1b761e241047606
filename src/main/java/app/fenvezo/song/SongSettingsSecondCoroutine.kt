/*
 * Suspend block that turns the pager's current page into a flow with snapshotFlow and passes each
 * distinct page number to SongSettingsSecondFlowCollector. Collection does not end on its own, so
 * it lasts until the coroutine that started it is cancelled.
 */
package app.fenvezo.song

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class SongSettingsSecondCoroutine(
    private val pager: PagerState,
    private val activity: SongActivity,
    private val scope: CoroutineScope,
    private val primaryToggle: MutableState<Boolean>,
    private val secondaryToggle: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        val flow = snapshotFlow(SongSettingsSecondFlowProvider(pager))
        flow.collect(SongSettingsSecondFlowCollector(activity, scope, pager, primaryToggle, secondaryToggle))
    }
}
