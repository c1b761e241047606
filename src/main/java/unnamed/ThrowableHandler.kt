/*
 * Base for handlers that take a Throwable and implement handleError.
 */
package unnamed

abstract class ThrowableHandler : HandlerBase(), (Throwable) -> Unit {

    abstract fun handleError(error: Throwable)
}
