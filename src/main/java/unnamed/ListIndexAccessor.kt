/*
 * Reads items[index] and always returns null, so an out-of-range index still throws.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ListIndexAccessor(val items: List<Any?>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
