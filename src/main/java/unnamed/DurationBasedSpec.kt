package unnamed

/**
 * Delay counts toward the total: 300 ms plus 100 ms delay gives 400,000,000 ns.
 */
interface DurationBasedSpec<V : AnimationVector> : VectorizedAnimationSpec<V> {
    val durationMillis: Int
    val delayMillis: Int

    // Total time in milliseconds, converted to nanoseconds
    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long =
        (durationMillis + delayMillis) * 1000000L
}
