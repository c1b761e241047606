package unnamed

/**
 * A callback that does nothing.
 */
object UnitFunction : () -> Unit {
    /**
     * Shared singleton for places that need a non-null callback that does nothing.
     */
    override fun invoke() {
    }
}
