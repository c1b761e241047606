/*
 * Declares float operations a zb<Float> implementation must supply: packing three floats into one
 * Long, plus scaling, interpolating and mixing values.
 */
package unnamed

interface FloatConverter : zb<Float> {
    fun scaleFloat(packed: Long, sourceHigh: Float, sourceLow: Float, destHigh: Float): Float
    fun packFloats(valX: Float, valY: Float, valZ: Float): Long
    fun mixFloats(corner00: Float, factorY: Float, factorX: Float): Float
    fun interpolateFloat(packed: Long, sourceLow: Float, destLow: Float, fraction: Float): Float
}
