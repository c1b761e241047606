package unnamed

/**
 * A [da0] that forwards results to [delegate] while reporting [context] as its own context.
 */
class DelegatingContinuation<T>(delegate: da0<in T>, override val context: nb0) :
    da0<T>, xb0 {

    @Suppress("UNCHECKED_CAST")
    val delegate: da0<T> = delegate as da0<T>

    /**
     * Results pass to delegate unchanged; only context differs.
     */
    override fun u(o: Any?) {
        delegate.u(o)
    }

    override fun c(): xb0? {
        // Null when delegate is not an xb0.
        return delegate as? xb0
    }
}
