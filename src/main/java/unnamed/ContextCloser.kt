/*
 * Wraps a coroutine context as a scope, and closing it cancels that context with no cause.
 */
package unnamed

import java.io.Closeable

class ContextCloser(val context: CoroutineContext) : Closeable, CoroutineScope {
    override fun close() {
        context.cancel(null)
    }

    override val coroutineContext: CoroutineContext
        get() = context
}
