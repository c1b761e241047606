package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SemanticsApplier(
    private val fraction: Float,
    private val controller: SheetHost,
    private val fractionState: MutableState<Float>,
    private val scope: CoroutineScope,
) : (SemanticsReceiver) -> Unit {
    /**
     * While [fraction] differs from the value of [fractionState], adds the expand action
     * when the sheet is collapsed and the collapse action otherwise.
     */
    override fun invoke(semantics: SemanticsReceiver) {
        // Actions are added only while fraction differs from the stored value; when equal, no
        // expand or collapse action is set.
        if (fraction != fractionState.value) {
            when {
                // Exactly one action is set per call, chosen by the current sheet state.
                controller.state.isCollapsed() -> {
                    val expandAction = ExpandSheetAction(controller, scope)
                    semantics.set(SemanticsActionKeys.expand, LabeledAction(null, expandAction))
                }

                else -> {
                    val closeAction = ClosePanelAction(controller, scope)
                    semantics.set(SemanticsActionKeys.collapse, LabeledAction(null, closeAction))
                }
            }
        }
    }
}
