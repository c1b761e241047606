package app.fenvezo.song

import unnamed.MutableValue
import unnamed.PagerController
import unnamed.SnapshotFlows
import unnamed.TaskScope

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
        val flow = SnapshotFlows.of(SongSettingsFlowProvider(pager))
        flow.collect(SongSettingsFlowCollector(activity, scope, pager, primaryToggle, secondaryToggle))
    }
}
