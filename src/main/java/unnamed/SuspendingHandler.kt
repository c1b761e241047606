package unnamed

/**
 * Implementations may suspend while handling a single event in its context.
 */
interface SuspendingHandler {
    suspend fun process(event: HandlerEvent, context: HandlerContext)
}
