package unnamed

/**
 * A density-aware scope that can suspend until a boolean result is available.
 */
interface SuspendBooleanProvider : ScreenDensity {
    /**
     * Can only be called from a coroutine. It returns once the boolean is known.
     */
    suspend fun suspendCheck(): Boolean
}
