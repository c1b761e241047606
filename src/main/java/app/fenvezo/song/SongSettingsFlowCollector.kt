package app.fenvezo.song

import androidx.compose.runtime.MutableState as MutableValue
import com.google.accompanist.pager.PagerState as PagerController
import kotlinx.coroutines.CoroutineScope as TaskScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector as ValueCollector

class SongSettingsFlowCollector(
    private val activity: SongActivity,
    private val scope: TaskScope,
    private val pager: PagerController,
    private val primaryToggle: MutableValue<Boolean>,
    private val secondaryToggle: MutableValue<Boolean>
) : ValueCollector<Int> {
    override suspend fun emit(value: Int) {
        // Any page other than 2 launches a move back to page 2, unless paging is blocked. Reaching
        // page 2 launches nothing, so landing there does not start another scroll.
        if (!activity.isPagingBlocked() && value != 2) {
            scope.launch(block = SongSettingsEmitCoroutine(pager, primaryToggle, secondaryToggle))
        }
    }
}
