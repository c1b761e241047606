/*
 * Listener on an event source whose single callback receives each event as a MeasureScope.
 */
package unnamed

interface EventListener : EventSource {
    fun onEvent(event: MeasureScope)
}
