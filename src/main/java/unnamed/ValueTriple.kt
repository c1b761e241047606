/*
 * An immutable record of a timestamp, an event source and an optional payload.
 */
package unnamed

class ValueTriple(
    @JvmField val timestamp: Long,
    @JvmField val source: EventSource,
    @JvmField val payload: Any?
)
