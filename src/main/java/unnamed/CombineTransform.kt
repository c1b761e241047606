package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector block for combining two flows: applies [transform] to the first two values and emits the result.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T1, T2, R> CombineTransform(
    transform: suspend (T1, T2) -> R
): suspend FlowCollector<R>.(Array<Any?>) -> Unit = { args ->
    emit(transform(args[0] as T1, args[1] as T2))
}
