/*
 * Wraps an upstream flow so the base class can add a context, buffer capacity and overflow policy,
 * while collecting simply passes straight through to the upstream.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class BufferedFlow<T>(
    dataSource: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlowBase<T, T>(dataSource, context, capacity, onBufferOverflow) {

    override suspend fun flowCollect(collector: FlowCollector<T>) = dataSource.collect(collector)

    /**
     * Each copy keeps the same upstream and changes only the context and buffer settings.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ) = BufferedFlow<T>(dataSource, context, capacity, onBufferOverflow)

    /**
     * Removing channel operators gives back the bare upstream, dropping this wrapper's settings.
     */
    override fun dropChannelOperators(): Flow<T> = dataSource
}
