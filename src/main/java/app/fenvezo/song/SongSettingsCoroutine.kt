package app.fenvezo.song

import androidx.compose.runtime.MutableState as MutableValue
import com.google.accompanist.pager.PagerState as PagerController
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope as TaskScope

/**
 * Watches the pager's current page and hands each value to SongSettingsFlowCollector. It keeps
 * collecting while the flow stays open.
 */
class SongSettingsCoroutine(
    private val pager: PagerController,
    private val activity: SongActivity,
    private val scope: TaskScope,
    private val primaryToggle: MutableValue<Boolean>,
    private val secondaryToggle: MutableValue<Boolean>
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(effectScope: TaskScope) {
        val flow = snapshotFlow(SongSettingsFlowProvider(pager))
        flow.collect(SongSettingsFlowCollector(activity, scope, pager, primaryToggle, secondaryToggle))
    }
}
