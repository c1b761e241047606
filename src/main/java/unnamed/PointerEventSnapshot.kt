/*
 * Takes a group of pointer changes and works out a button state and a small event-type code from
 * the platform MotionEvent. If there is no MotionEvent, it uses the pointer changes themselves.
 */
package unnamed

import android.view.MotionEvent

class PointerEventSnapshot(
    val pointers: List<PointerInputChange>,
    val eventHolder: EventHolder?
) {

    /**
     * This is 0 when there is no MotionEvent. It is set before init runs because initializers run
     * in declaration order.
     */
    val buttonState: Int = getEvent()?.buttonState ?: 0

    var eventType: Int


    fun getEvent(): MotionEvent? {
        return eventHolder?.inputEvent?.motionEvent
    }

    init {
        // The meta state is read but not stored.
        getEvent()?.metaState

        val eventType: Int
        val event = getEvent()
        // Fallback: the first pointer that changed to up gives 2, and the first that changed to
        // down gives 1. The scan stops at the first match. No match, or an empty list, gives 3.
        eventType = if (event == null) {
            var currentEventType = 0
            var i = 0
            val size = pointers.size
            while (true) {
                if (i >= size) {
                    break
                } else {
                    val pointerInputChange: PointerInputChange = pointers[i]
                    if (PointerChangeChecks.changedToUp(pointerInputChange)) {
                        currentEventType = 2
                        break
                    } else if (PointerChangeChecks.changedToDown(pointerInputChange)) {
                        currentEventType = 1
                        break
                    } else {
                        i++
                    }
                }
            }
            if (currentEventType == 0) 3 else currentEventType
        } else {
            // DOWN and POINTER_DOWN give 1. UP and POINTER_UP give 2. MOVE and HOVER_MOVE give 3.
            // HOVER_ENTER gives 4, HOVER_EXIT gives 5 and SCROLL gives 6. Any other action, such
            // as CANCEL, gives 0.
            when (event.getActionMasked()) {
                0 -> 1
                1 -> 2
                2 -> 3
                5 -> 1
                6 -> 2
                7 -> 3
                8 -> 6
                9 -> 4
                10 -> 5
                else -> 0
            }
        }
        this.eventType = eventType
    }
}
