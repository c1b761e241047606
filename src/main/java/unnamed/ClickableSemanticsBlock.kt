/*
 * Gives a node a spoken label and a click action that runs the given callback.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick

class ClickableSemanticsBlock(
    private val label: String,
    private val onClick: () -> Unit,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(se: SemanticsPropertyReceiver) {
        se.contentDescription = label
        // The callback is wrapped because the semantics onClick action expects a function that
        // returns Boolean.
        se.onClick(action = InvokeAndReturnTrue(onClick))
    }
}
