/*
 * Declares a Continuation that can also be resumed conditionally, cancelled with a cause, given
 * cancellation handlers, and moved onto a Dispatcher.
 */
package unnamed

import kotlin.coroutines.Continuation

public interface CancellableContinuation<T> : Continuation<T> {

    public fun tryResume(value: T, idempotent: Object?): Object?

    public  fun tryResumeWithException(exception: Throwable): Object?

    public fun cancelWith(cause: Throwable): Boolean

    public fun invokeOnCancellation(handler: (Throwable) -> Unit)

    public fun resumeOn(dispatcher: Dispatcher)

    public fun tryResumeWithHandler(value: Object?, onCancellation: (Throwable) -> Unit): Object?

    public fun prepare()

}
