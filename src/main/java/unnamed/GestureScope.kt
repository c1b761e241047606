package unnamed

/**
 * Scope of pointer input handlers.
 */
internal interface GestureScope : DensityScope {

    /**
     * The current view configuration.
     */
    val viewConfiguration: TimeSource

    /**
     * Runs [block] with a [PointerEventScope] as receiver and returns its result.
     */
    suspend fun <R> runWithScope(block: suspend PointerEventScope.() -> R): R
}
