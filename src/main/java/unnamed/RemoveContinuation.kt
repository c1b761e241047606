/*
 * When invoked, removes continuation from guard.b while holding guard.a's monitor; the Throwable
 * is ignored.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class RemoveContinuation(
    val guard: ar1,
    val continuation: ew<Unit>
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        synchronized(guard.a) {
            guard.b.remove(continuation)
        }
    }
}
