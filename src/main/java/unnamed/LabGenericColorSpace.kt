/*
 * Converts between XYZ and L*a*b* relative to ReferenceWhite.xyz. Results are written back into
 * the array passed in, and that same array is returned. Components are clamped to L 0..100 and a/b
 * -128..128, the same bounds getMinValue and getMaxValue report.
 */
package unnamed

import kotlin.math.pow

internal class LabGenericColorSpace : BaseColorSpace("Generic L*a*b*", ColorModelKind.Lab, 15) {

    override fun fromXyz(v: FloatArray): FloatArray {
        val whitePoint = ReferenceWhite.xyz
        // Each component is scaled by the white point, so an input equal to the white point
        // becomes 1, 1, 1.
        var value1 = v[0] / whitePoint[0]
        var value2 = v[1] / whitePoint[1]
        var value3 = v[2] / whitePoint[2]

        value1 = normalizePositive(value1)
        value2 = normalizePositive(value2)
        value3 = normalizePositive(value3)

        // Despite their names, these hold a* and b*.
        val y = (value1 - value2) * 500.0f
        val z = (value2 - value3) * 200.0f
        // An input equal to white gives 1 here and L = 116 - 16 = 100.
        v[0] = (116.0f * value2 - 16.0f).coerceIn(0.0f, 100.0f)
        v[1] = y.coerceIn(-128.0f, 128.0f)
        v[2] = z.coerceIn(-128.0f, 128.0f)
        return v
    }

    override fun toXyz(fs: FloatArray): FloatArray {
        fs[0] = fs[0].coerceIn(0.0f, 100.0f)
        fs[1] = fs[1].coerceIn(-128.0f, 128.0f)
        fs[2] = fs[2].coerceIn(-128.0f, 128.0f)

        // This undoes the forward step: 0.002 is 1/500 and 0.005 is 1/200, matching the a* and b*
        // factors. For example, L=100 with a=b=0 gives fx=fy=fz=1.
        val fy = (fs[0] + 16.0f) / 116.0f
        val fx = (fs[1] * 0.002f) + fy
        val fz = fy - (fs[2] * 0.005f)

        // The linear branch inverts the one in normalizePositive by subtracting 4/29 and
        // multiplying by 108/841, the reciprocal of 841/108.
        val x = if (fx > 0.20689656f) fx * fx * fx else (fx - 4.0f / 29.0f) * (108.0f / 841.0f)
        val y = if (fy > 0.20689656f) fy * fy * fy else (fy - 4.0f / 29.0f) * (108.0f / 841.0f)
        val z = if (fz > 0.20689656f) fz * fz * fz else (fz - 4.0f / 29.0f) * (108.0f / 841.0f)

        val whitePoint = ReferenceWhite.xyz
        fs[0] = x * whitePoint[0]
        fs[1] = y * whitePoint[1]
        fs[2] = z * whitePoint[2]
        return fs
    }

    // Cube root above the CIE threshold, linear segment below it.
    private fun normalizePositive(value: Float): Float =
        if (value > 0.008856452f) {
            // For example, 1 maps to 1, and 0.125 maps to 0.5.
            value.toDouble().pow(0.33333334f.toDouble()).toFloat()
        } else {
            value * (841.0f / 108.0f) + (4.0f / 29.0f)
        }

    /**
     * Index 0 is L; every other index is a or b.
     */
    override fun getMaxValue(i: Int): Float = if (i == 0) 100.0f else 128.0f

    override fun getMinValue(i: Int): Float = if (i == 0) 0.0f else -128.0f
}
