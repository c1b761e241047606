/*
 * Returns the time derivative of f·exp(fPrime·t) + g·exp(gPrime·t); for example f=2, fPrime=1,
 * g=0, t=0 gives 2.
 */
package unnamed

import kotlin.math.exp

class ExponentialFunction(val f: Double, val fPrime: Double, val g: Double, val gPrime: Double) : (Double) -> Double {
    override fun invoke(time: Double): Double {
        val firstTerm = f * fPrime * exp(fPrime * time)
        val secondTerm = g * gPrime * exp(gPrime * time)
        return firstTerm + secondTerm
    }
}
