/*
 * A callback that collapses the panel in the given scope when its swipeable state accepts
 * Collapsed.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClosePanelAction(val controller: PanelController, val scope: CoroutineScope) : () -> Boolean {
    override fun invoke(): Boolean {
        val isOpen: Boolean = controller.swipeableState.confirmStateChange(PanelState.Collapsed)
        if (isOpen) {
            return true.also { scope.launch { controller.collapse() } }
        }
        // Both paths return true, so the result never depends on whether the collapse was
        // accepted.
        return true
    }
}
