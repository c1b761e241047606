/*
 * Wraps a Releasable so that invoking the function calls its a method.
 */
package unnamed

class InvokeReleaseAction(val handle: Releasable) : () -> Unit {
    override fun invoke() {
        handle.a()
    }
}
