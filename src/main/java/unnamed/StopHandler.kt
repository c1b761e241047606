/*
 * A function object that forwards each invocation to host.onStop.
 */
package unnamed

class StopHandler(private val host: Stoppable) : Function0<Unit> {
    override fun invoke() {
        host.onStop()
    }
}
