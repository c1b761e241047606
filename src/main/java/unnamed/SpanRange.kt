/*
 * Pairs any span object with its start and end offsets; data class gives value equality.
 */
package unnamed

internal data class SpanRange(val span: Any, val start: Int, val end: Int)
