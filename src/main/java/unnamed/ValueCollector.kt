/*
 * Passes each value to sink.s, then adds it to target when target is not null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ValueCollector(
    val sink: ha0,
    val target: ch1<Any>?
) : Lambda<Unit>(1), Function1<Any, Unit> {

    override fun invoke(value: Any) {
        sink.s(value)
        target?.add(value)
    }
}
