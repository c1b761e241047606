package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Non-blocking sleep function.
 */
suspend fun delay(timeMillis: Long) {
    // Zero and negative values return at once without suspending, so no cancellation check happens
    // here.
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        // if timeMillis == Long.MAX_VALUE then just wait forever like awaitCancellation, don't schedule.
        if (timeMillis < Long.MAX_VALUE) {
            // If the job is cancelled before the scheduled resume, suspendCancellableCoroutine
            // resumes with CancellationException; at Long.MAX_VALUE only cancellation ends the
            // wait.
            cont.context.getDelayContext().scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

/**
 * Returns the context's interceptor when it is a [Delay], otherwise [DefaultDelay].
 * Used by [delay] to schedule the resume.
 */
fun CoroutineContext.getDelayContext(): Delay = get(ContinuationInterceptor) as? Delay ?: DefaultDelay

/**
 * Creates a new job without a parent.
 */
@Suppress("FunctionName")
fun NonCancellingHandler(): CompletableJob = CompletableJobImpl(null)

/**
 * Creates a new, empty [ArrayList] on each call.
 */
class ArrayListFactory : InstanceFactory {
    override fun newInstance(): Any = ArrayList<Any?>()
}
