/*
 * For each page number, unless the activity reports paging blocked or the page is already 2,
 * launches SongSettingsEmitCoroutine in the stored scope, which sets the toggles and scrolls back
 * to page 2. For example, page 3 while unblocked launches it; page 2 does nothing.
 */
package app.fenvezo.song

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class SongSettingsFlowCollector(
    private val activity: SongActivity,
    private val scope: CoroutineScope,
    private val pager: PagerState,
    private val primaryToggle: MutableState<Boolean>,
    private val secondaryToggle: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (!activity.isPagingBlocked() && value != 2) {
            scope.launch(block = SongSettingsEmitCoroutine(pager, primaryToggle, secondaryToggle))
        }
    }
}
