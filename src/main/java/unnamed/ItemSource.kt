/*
 * Decides whether it can handle an item and returns continuations for it.
 */
package unnamed

import kotlin.coroutines.Continuation

abstract class ItemSource<F> {
    abstract fun canHandle(item: F): Boolean
    abstract fun getEffects(item: F): Array<Continuation<Unit>>
}
