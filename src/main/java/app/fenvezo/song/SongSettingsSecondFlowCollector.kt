package app.fenvezo.song

import unnamed.Coroutines
import unnamed.MutableValue
import unnamed.PagerController
import unnamed.TaskScope
import unnamed.ValueCollector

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
            Coroutines.launch(
                scope,
                null,
                0,
                SettingsEmitContinuation(pager, primaryToggle, secondaryToggle),
                3
            )
        }
    }
}
