/*
 * Adapts a no-argument callback to a Throwable handler and ignores the throwable passed in.
 */
package unnamed

class ErrorCallbackAdapter(
    val callback: Function0<Unit>
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        callback()
    }
}
