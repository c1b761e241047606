/*
 * Wraps a flow and drops each value whose key is equivalent to the key last emitted, so a run of
 * consecutive duplicates reaches the collector only once.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlow<T>(val upstream: Flow<T>) : Flow<T> {
    val keyTransform: (T) -> Any? = defaultKeySelector
    val areEquivalent: (Any?, Any?) -> Boolean = defaultAreEquivalent

    override suspend fun collect(collector: FlowCollector<T>) {
        // The Uninitialized marker makes the first value pass even when its key is null, and each
        // collect starts again from it.
        var lastKey: Any? = Uninitialized
        upstream.collect { value ->
            val key = keyTransform(value)
            if (lastKey !== Uninitialized && areEquivalent(lastKey, key)) return@collect
            lastKey = key
            collector.emit(value)
        }
    }
}
