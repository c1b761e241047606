/*
 * Adapts a no-argument action to a Throwable callback and ignores the throwable it receives.
 */
package unnamed

class ThrowableCallback2(private val action: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        action()
    }
}
