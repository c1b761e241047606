/*
 * Forwards every element of a channel to a flow collector until the channel closes, and cancels
 * the channel afterwards when asked to consume it.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

object FlowChannels {
    suspend fun <T> emitAllImpl(
        collector: FlowCollector<T>,
        channel: ReceiveChannel<T>,
        consume: Boolean
    ) {
        // A throwing collector fails at once, before anything is received.
        if (collector is ThrowingCollector) throw collector.e
        var cause: Throwable? = null
        try {
            while (true) {
                val result = channel.receiveCatching()
                // A normal close ends the loop; a close with a cause rethrows that cause.
                if (result.isClosed) {
                    result.exceptionOrNull()?.let { throw it }
                    break
                }
                collector.emit(result.getOrThrow())
            }
        } catch (e: Throwable) {
            // The cause is kept so the cleanup in finally can pass it on.
            cause = e
            throw e
        } finally {
            if (consume) ChannelCleanup.cancelConsumed(channel, cause)
        }
    }

}
