package app.fenvezo.song

import unnamed.Coroutines
import unnamed.MutableValue
import unnamed.PagerController
import unnamed.TaskScope
import unnamed.ValueCollector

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
            Coroutines.launch(
                scope,
                null,
                0,
                SongSettingsEmitCoroutine(pager, primaryToggle, secondaryToggle),
                3
            )
        }
    }
}
