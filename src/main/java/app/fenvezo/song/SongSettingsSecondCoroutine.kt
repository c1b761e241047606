package app.fenvezo.song

import unnamed.MutableValue
import unnamed.PagerController
import unnamed.SnapshotFlows
import unnamed.TaskScope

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
        val flow = SnapshotFlows.of(SongSettingsSecondFlowProvider(pager))
        flow.collect(SongSettingsSecondFlowCollector(activity, scope, pager, primaryToggle, secondaryToggle))
    }
}
