/*
 * Adapts a no-argument callback to a Throwable consumer and ignores the throwable.
 */
package unnamed

class ErrorCallbackLambda(
    private val onError: () -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        onError()
    }
}
