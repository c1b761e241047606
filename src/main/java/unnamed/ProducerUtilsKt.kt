/*
 * Suspends a producer coroutine until its scope reports closing, then always runs the cleanup
 * block.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun awaitClose2(
    scope: rt2<*>,
    block: () -> Unit
) {
    // The context element at key zn1.b must be this exact scope object; otherwise the call throws
    // at once.
    if (coroutineContext[zn1.b] !== scope) {
        throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    }
    try {
        // Suspends until the producer scope reports that it has been closed
        suspendCancellableCoroutine<Unit> { cont ->
            scope.a {
                cont.resume(Unit)
            }
        }
    } finally {
        // Runs after a normal close and also after cancellation or failure.
        block()
    }
}
