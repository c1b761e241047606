/*
 * A CallbackDispatcher whose handleException returns false for every throwable.
 */
package unnamed

class NonCancellingHandler(parent: Job?) : CallbackDispatcher(parent) {
    public override fun handleException(throwable: Throwable): Boolean {
        return false
    }
}
