package unnamed

/**
 * Fraction of the way from [circleStart] to zero that the parent's offset has reached,
 * clamped to 0..1.
 */
class ProgressFraction(
    val circleStart: Float,
    val parent: SwipeIndicator
) : Function0<Float> {
    override fun invoke(): Float {
        val startFraction = circleStart
        val endFraction = (parent.state.offset.getValue() as Number).toFloat()
        // Example: circleStart -100, offset -40 gives 60/100 = 0.6; offsets past zero clamp to 1.
        return (endFraction - startFraction).div(0.0f - startFraction).coerceIn(
            0.0f,
            1.0f,
        )
    }
}
