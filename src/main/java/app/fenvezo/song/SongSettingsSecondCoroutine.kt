package app.fenvezo.song

import androidx.compose.runtime.MutableState as MutableValue
import com.google.accompanist.pager.PagerState as PagerController
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope as TaskScope

class SongSettingsSecondCoroutine(
    private val pager: PagerController,
    private val activity: SongActivity,
    private val scope: TaskScope,
    private val primaryToggle: MutableValue<Boolean>,
    private val secondaryToggle: MutableValue<Boolean>
) : suspend (TaskScope) -> Unit {
    /**
     * Same page watch as SongSettingsCoroutine, with the values handed to
     * SongSettingsSecondFlowCollector instead.
     */
    override suspend fun invoke(effectScope: TaskScope) {
        val flow = snapshotFlow(SongSettingsSecondFlowProvider(pager))
        flow.collect(SongSettingsSecondFlowCollector(activity, scope, pager, primaryToggle, secondaryToggle))
    }
}
