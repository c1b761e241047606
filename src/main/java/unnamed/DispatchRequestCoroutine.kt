/*
 * Starts a child coroutine that asks the holder's responder to intercept the target rectangle. It
 * then, without waiting for that child, syncs the source rectangle and layout coordinates with the
 * local parent, or with the default parent if there is no local one.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DispatchRequestCoroutine(val responderModifier: RequestInterceptorHolder, val rect: Rect, val layoutCoordinates: LayoutCoordinates,  val targetRect: Rect) {
    /**
     * This must be assigned before invoke, or launch throws UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope
    suspend operator fun invoke() {
        scope.launch {
            DispatchRequestChildCoroutine(
                responderModifier,
                targetRect
            ).invoke()
        }
        (responderModifier.localParent ?: responderModifier.defaultParent).sync(
            rect,
            layoutCoordinates
        )
    }

    /**
     * It runs inside the launched coroutine, so it suspends independently of the parent's sync
     * call.
     */
    class DispatchRequestChildCoroutine(val responderModifier: RequestInterceptorHolder, val targetRect: Rect){
        suspend operator fun invoke() {
                val responder = responderModifier.responder

                responder
                    .interceptSuspend(
                        targetRect
                    )

            }
        }
}
