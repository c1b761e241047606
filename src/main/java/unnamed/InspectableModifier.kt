/*
 * Modifier element with no inspector info that owns an inner element bound to this instance.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo

class InspectableModifier :
    InspectorValueInfo(NoInspectorInfo),
    Modifier.Element {
    val element = InspectableModifierElement()

    inner class InspectableModifierElement : Modifier.Element
}
