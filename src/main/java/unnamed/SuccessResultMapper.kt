/*
 * Keeps a context element only when it is a MonotonicFrameClock, and returns null otherwise.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object SuccessResultMapper : Function1<CoroutineContext.Element, MonotonicFrameClock?> {
    override fun invoke(element: CoroutineContext.Element): MonotonicFrameClock? = element as? MonotonicFrameClock
}
