/*
 * For each page number, unless the activity reports paging blocked or the page equals 6, launches
 * a coroutine in the stored scope whose body creates a SettingsEmitContinuation from the pager and
 * both toggles. For example, page 4 while unblocked launches it; page 6 does nothing.
 */
package app.fenvezo.song

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class SongSettingsSecondFlowCollector(
    private val activity: SongActivity,
    private val scope: CoroutineScope,
    private val pager: PagerState,
    private val primaryToggle: MutableState<Boolean>,
    private val secondaryToggle: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (!activity.isPagingBlocked() && value != 6) {
            scope.launch { SettingsEmitContinuation(pager, primaryToggle, secondaryToggle) }
        }
    }
}
