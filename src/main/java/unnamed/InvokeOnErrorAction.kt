/*
 * Adapts a no-argument action to a Throwable callback, ignoring the throwable.
 */
package unnamed

class InvokeOnErrorAction(val action: () -> Unit) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        action()
    }
}
