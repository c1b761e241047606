/*
 * Suspending iterator: hasNext may suspend, next returns the element.
 */
package unnamed

interface AsyncIterator<out T> {
    suspend operator fun hasNext(): Boolean
    operator fun next(): T
}
