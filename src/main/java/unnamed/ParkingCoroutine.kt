/*
 * Coroutine bound to an owner thread. When it completes on any other thread, it unparks the owner
 * so that thread can continue; completing on the owner itself needs no unpark.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class ParkingCoroutine<T>(
    parentContext: CoroutineContext,
    val owner: Thread,
    val parent: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    override fun onCompletionInternal(state: Any?) {
        if (Thread.currentThread() != owner) LockSupport.unpark(owner)
    }
}
