/*
 * Implements a fling decay. Every query goes through one FlingCalculator built from
 * FlingDefaults.friction and the density. Its deceleration and flingInfo results, shaped by
 * FlingSpline, give the duration, the final value, and the value and velocity at a play time.
 * Distances are signed by the initial velocity and offset by the initial value.
 */
package unnamed

import androidx.compose.ui.unit.Density
import kotlin.math.exp
import kotlin.math.sign

internal class FlingDecaySpec(density: Density) : DecaySpec {

    /**
     * The duration in milliseconds is exp(deceleration / (decelerationRate - 1)) * 1000. It is
     * truncated to a Long before scaling to nanoseconds, so sub-millisecond parts are lost.
     */
    override fun getDurationNanos(initialVelocity: Float): Long =
        (exp(flingCalculator.deceleration(initialVelocity) / (FlingPhysics.decelerationRate - 1.0)) * 1000.0).toLong() * 1000000L

    override fun getTargetValue(initialValue: Float, initialVelocity: Float): Float {
        val calculator = flingCalculator
        val deceleration = calculator.deceleration(initialVelocity)
        val rate = FlingPhysics.decelerationRate
        val coefficient = calculator.friction * calculator.physicalCoefficient
        // This is the unsigned travel; the sign of the velocity is applied next, so a negative
        // velocity moves toward lower values.
        val distance = (exp(rate / (rate - 1.0) * deceleration) * coefficient).toFloat()
        return sign(initialVelocity) * distance + initialValue
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialVelocity: Float): Float {
        // Integer division drops partial milliseconds.
        val playTimeMillis = playTimeNanos / 1000000L
        val info = flingCalculator.flingInfo(initialVelocity)
        val duration = info.duration
        // Share of the fling that has elapsed; a zero-length fling counts as finished.
        val fraction = if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
        val velocityCoefficient = FlingSpline.flingPosition(fraction).velocityCoefficient
        // The spline coefficient times distance per millisecond of duration gives units per
        // millisecond; multiplying by 1000 gives units per second.
        return sign(info.initialVelocity) * velocityCoefficient * info.distance / info.duration * 1000.0f
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: Float, initialVelocity: Float): Float {
        val playTimeMillis = playTimeNanos / 1000000L
        val info = flingCalculator.flingInfo(initialVelocity)
        val duration = info.duration
        val fraction = if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
        val distance = info.distance
        return sign(info.initialVelocity) * distance * FlingSpline.flingPosition(fraction).distanceCoefficient + initialValue
    }

    override fun prepare() {}

    val flingCalculator: FlingCalculator = FlingCalculator(FlingDefaults.friction, density)

}
