/*
 * Adapts a no-argument action to a function taking an Int, ignoring the argument and returning
 * Unit.
 */
package unnamed

internal class InvokeActionFunction(private val action: () -> Unit) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        action()
        return Unit
    }
}
