/*
 * Single-method contract for objects that can be asked to invalidate.
 */
package unnamed

interface Invalidatable {
    fun invalidate()
}
