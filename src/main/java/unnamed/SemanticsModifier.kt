/*
 * Fills a semantics node with an optional role and an accessibility click action labelled with
 * label. The click action runs onLongClick. The node is marked disabled when mergeDescendants is
 * false.
 */
package unnamed

import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role

class SemanticsModifier(
    val role: Role?,
    val label: String,
    val mergeDescendants: Boolean,
    val onLongClick: () -> Unit,
) : ( SemanticsPropertyReceiver) -> Unit {
    val onClick: (() -> Unit)? = null
    val description: String? = null

    override fun invoke(se: SemanticsPropertyReceiver) {
        role?.let { se.role = it }
        // Returning true reports the action as handled to accessibility services.
        se[SemanticsActions.OnClick] = AccessibilityAction(label) {
            onLongClick()
            true
        }
        onClick?.let { action ->
            se[SemanticsActions.OnLongClick] = AccessibilityAction(description) {
                action()
                true
            }
        }
        // Passing false here makes accessibility services see the node as disabled.
        if (!mergeDescendants) {
            se.disabled()
        }
    }
}
