/*
 * Adapts a no-argument action to an Int callback, ignoring the Int value.
 */
package unnamed

class IntCallbackAdapter(val action: () -> Unit) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(event: Int) = action()
}
