package app.fenvezo.song

import androidx.compose.runtime.MutableState as MutableValue
import com.google.accompanist.pager.PagerState as PagerController
import kotlinx.coroutines.CoroutineScope as TaskScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector as ValueCollector

class SongSettingsSecondFlowCollector(
    private val activity: SongActivity,
    private val scope: TaskScope,
    private val pager: PagerController,
    private val primaryToggle: MutableValue<Boolean>,
    private val secondaryToggle: MutableValue<Boolean>
) : ValueCollector<Int> {
    override suspend fun emit(value: Int) {
        // Same rule for page 6: any other page launches SettingsEmitContinuation unless paging is
        // blocked, and page 6 launches nothing.
        if (!activity.isPagingBlocked() && value != 6) {
            scope.launch { SettingsEmitContinuation(pager, primaryToggle, secondaryToggle) }
        }
    }
}
