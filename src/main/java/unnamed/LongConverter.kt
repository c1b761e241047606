/*
 * Declares a conversion of Long values in both directions.
 */
package unnamed

interface LongConverter {
    fun convertForward(value: Long): Long
    fun convertBackward(value: Long): Long
}
