/*
 * Collects the flow until an element matches the predicate. If collection ends with result still
 * null, it throws NoSuchElementException.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

public suspend fun <T> Flow<T>.first(predicate: suspend (T) -> Boolean): T {
    var result: Any? = null
    val collector = FirstValueCollector(predicate) { result = it }
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        // collection was aborted after the first match
    }
    @Suppress("UNCHECKED_CAST")
    return result as T? ?: throw NoSuchElementException("Expected at least one element")
}
