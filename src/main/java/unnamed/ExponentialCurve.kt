/*
 * One-argument Double function holding the four constants of the formula in its class comment.
 */
package unnamed

import kotlin.Function1
import kotlin.jvm.internal.Lambda
import kotlin.math.exp

/**
 * Evaluates (a * x + decayRate) * e^(b * x) + baseline.
 */
public class ExponentialCurve public constructor(
  @JvmField public val decayRate: Double,
  @JvmField public val a: Double,
  @JvmField public val b: Double,
  @JvmField public val baseline: Double
) : Lambda<Double>(1),
    Function1<Double, Double> {
  /**
   * Example: decayRate 1, a 2, b 0, baseline 3 gives e^0 * (2 * 1 + 1) + 3 = 6 for x = 1.
   */
  public override fun invoke(x: Double) = exp(b * x) * (a * x + decayRate) + baseline
}
