/*
 * Handles a pointer change with a value: it tracks the change on the slider, consumes the event,
 * then records the value in valueHolder.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class ValueChangeHandler(val slider: PointerTracker, val valueHolder: Ref.FloatRef) : (PointerInputChange, Float) -> Unit {
    override fun invoke(event: PointerInputChange, value: Float) {
        trackPointerChange(slider, event)
        event.consume()
        valueHolder.element = value
    }
}
