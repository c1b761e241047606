/*
 * A value source that also exposes a time in milliseconds.
 */
package unnamed

interface TimedValue : ValueSource {

    val timeMillis: Long
}
