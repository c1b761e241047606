/*
 * Holds one pointer position sample together with its uptime timestamp, printable for debugging.
 */
package unnamed

class HistoricalChange internal constructor(
    val uptimeMillis: Long,
    /**
     * The position of the pointer.
     */
    val position: Offset
) {
    override fun toString(): String {
        return "HistoricalChange(uptimeMillis=$uptimeMillis, position=${position})"
    }
}
