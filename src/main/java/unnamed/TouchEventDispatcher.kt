/*
 * Routes a MotionEvent into a ComposeHostView by its masked action: the seven touch actions go to
 * dispatchTouchEvent, and the Boolean that dispatch returns is passed back unchanged.
 */
package unnamed

import android.view.MotionEvent

class TouchEventDispatcher(val composeView: ComposeHostView) :
    ((MotionEvent) -> Boolean) {
    override fun invoke(motionEvent: MotionEvent): Boolean {
        // actionMasked strips the pointer index, so multi-touch pointer down and up events match
        // their cases.
        return when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> composeView.dispatchTouchEvent(motionEvent)

            // All other events go to the generic motion handler.

            else -> composeView.dispatchGenericMotionEvent(motionEvent)
        }
    }
}
