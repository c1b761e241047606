package unnamed

/**
 * Declares timing readings in nanoseconds, a rate, and a reset.
 */
interface TimingValues {
    val timeNanos: Long

    fun reset()

    fun startNanos(): Long

    fun endNanos(): Long

    fun rate(): Float
}
