/*
 * Base for coroutine context elements that keep the key passed at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class CoroutineContextElement(key: CoroutineContext.Key<*>) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>

    init {
        this.key = key
    }
}
