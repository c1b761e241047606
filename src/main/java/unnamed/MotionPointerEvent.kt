package unnamed

import android.view.MotionEvent

/**
 * Holds the pointers of a [MotionEvent] together with the event itself.
 */
class MotionPointerEvent(
    val pointers: List<PointerEventData>,
    val motionEvent: MotionEvent,
)
