/*
 * Iterates both ways over an array, with the cursor and bounds kept by PositionalIterator.
 * Stepping past either end throws NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

internal class ArrayIterator<T>(private val buffer: Array<T>, index: Int, size: Int) : PositionalIterator<T>(index, size) {

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Post-increment returns the current slot and then advances the cursor.
        return buffer[index++]
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        // Pre-decrement steps back first, so next and previous return the same element at a given
        // cursor.
        return buffer[--index]
    }
}
