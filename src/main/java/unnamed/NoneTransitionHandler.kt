/*
 * Passes an image result straight to the target: success hands its a to d, an error calls its a
 * then target.b, and other results do nothing.
 */
package unnamed

object NoneTransitionHandler : SuspendingHandler {

    override suspend fun process(target: TransitionTarget, handler: ImageResult) {
        if (handler is SuccessResult) {
            target.d(handler.a)
        } else if (handler is ErrorResult) {
            handler.a()
            target.b()
        }
    }

    override fun toString(): String = "coil.transition.NoneTransition"
}
