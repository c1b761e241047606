/*
 * A callback that, when enabled, closes the drawer sheet in the given scope if the sheet's
 * swipeable state accepts Closed.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AutoCloseSheetAction(val enabled: Boolean, val sheet: DrawerSheetState,val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            // The close is launched only when confirmStateChange accepts the move to Closed; a
            // refusal leaves the sheet untouched.
            val isOpen: Boolean = sheet.swipeableState.confirmStateChange(DrawerSheetValue.Closed)
            if (isOpen) scope.launch { sheet.close() }
        }
    }
}
