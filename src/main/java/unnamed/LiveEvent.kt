/*
 * A hot event stream with no replay.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Events posted from any thread to whoever collects the stream at the time. */
class LiveEvent<T> {
    /**
     * Events posted while nobody collects are lost; past 16 waiting for a slow collector, tryEmit
     * drops them.
     */
    private val events = MutableSharedFlow<T>(extraBufferCapacity = 16)

    fun post(value: T) {
        events.tryEmit(value)
    }

    fun stream(): Flow<T> = events.asSharedFlow()
}
