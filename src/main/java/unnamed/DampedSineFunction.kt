/*
 * Returns exp(t·frequency)·(damping·frequency + (1 + t·frequency)·amplitude). For example, t = 0
 * gives damping·frequency + amplitude.
 */
package unnamed

import kotlin.math.exp

class DampedSineFunction(
    @JvmField val amplitude: Double,
    @JvmField val frequency: Double,
    @JvmField val damping: Double,
) : Lambda<Double>(1), (Double) -> Double {
    public override operator fun invoke(time: Double): Double {
        val scaled = time * frequency
        val factor = damping * frequency + (1 + scaled) * amplitude
        return exp(scaled) * factor
    }
}
