/*
 * Shared state for parked continuations: two lists and an enabled flag. AndroidRecomposerFactory
 * changes the flag while holding lock.
 */
package unnamed

import kotlin.coroutines.Continuation

class SuspendQueue {

    val lock = Object()

    var awaiters = mutableListOf<Continuation<Unit>>()

    var pending = mutableListOf<Continuation<Unit>>()

    var enabled = true
}
