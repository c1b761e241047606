/*
 * Colour-space helpers: lstarToArgb turns a CIE L* lightness into XYZ scaled by the D65 white
 * point and hands it to m20.b, channelToLinear linearises an sRGB channel to 0..100, and the
 * matrices convert between sRGB, XYZ and LMS. computeItemBounds, unrelated to colour, places an
 * item's horizontal extent within a viewport, mirroring it when reversed.
 */
package unnamed

import kotlin.coroutines.Continuation

object ColorConverter {
    @JvmField
    val cache = wv3()

    @JvmStatic
    fun lstarToArgb(lstar: Float): Int {
        if (lstar < 1.0f) {
            return -16777216
        }
        if (lstar > 99.0f) {
            return -1
        }
        // x, y and z all come out equal, since fy cubed exceeds the epsilon exactly when L*
        // exceeds 8; for L* = 50, fy = 66/116 ≈ 0.569 and each is ≈ 0.1842.
        val fy = (lstar + 16.0f) / 116.0f
        val y = if (lstar > 8.0f) fy * fy * fy else lstar / 903.2963f
        val fyCubed = fy * fy * fy
        val aboveEpsilon = fyCubed > 0.008856452f
        val x = if (aboveEpsilon) fyCubed else ((fy * 116.0f) - 16.0f) / 903.2963f
        val z = if (!aboveEpsilon) ((fy * 116.0f) - 16.0f) / 903.2963f else fyCubed
        val whitePoint = D65_WHITE_POINT
        return m20.b(whitePoint[0] * x, whitePoint[1] * y, whitePoint[2] * z)
    }

    // Y for L* = 50, scaled to 0..100.
    @JvmStatic
    fun getCriticalLightness(): Float {
        // This comes to about 18.42.
        return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
    }

    @JvmStatic
    fun channelToLinear(channel: Int): Float {
        // Channel 255 gives 100; channel 10 gives f ≈ 0.0392, below 0.04045, so 0.0392 / 12.92 *
        // 100 ≈ 0.30.
        val f = channel.toFloat() / 255.0f
        return (if (f <= 0.04045f) f / 12.92f else Math.pow(((f + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()) * 100.0f
    }

    @JvmField
    val D65_WHITE_POINT: FloatArray = floatArrayOf(95.047f, 100.0f, 108.883f)

    @JvmField
    val SRGB_TO_XYZ_MATRIX: Array<FloatArray> = arrayOf(
        floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
        floatArrayOf(0.2126f, 0.7152f, 0.0722f),
        floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
    )

    @JvmField
    val XYZ_TO_LMS_MATRIX: Array<FloatArray> = arrayOf(
        floatArrayOf(0.401288f, 0.650173f, -0.051461f),
        floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
        floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
    )

    /**
     * Inverse of XYZ_TO_LMS_MATRIX.
     */
    @JvmField
    val LMS_TO_XYZ_MATRIX: Array<FloatArray> = arrayOf(
        floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
        floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
        floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
    )

    @JvmField
    val EMPTY_CONTINUATIONS: Array<Continuation<*>?> = arrayOfNulls<Continuation<*>>(0)

    @JvmStatic
    fun computeItemBounds(density: wj0, position: Int, itemInfo: be4, alignment: o94?, isReversed: Boolean, viewportSize: Int): d13 {
        val bounds = if (alignment != null) alignment.c(itemInfo.b.b(position)) else d13.e
        val width = density.q0(z64.a)
        // Reversing mirrors the span across the viewport: viewport 1000, bounds.a 100 and width 20
        // give 880..900 reversed and 100..120 otherwise.
        val startPx = if (isReversed) viewportSize - bounds.a - width else bounds.a
        val endPx = if (isReversed) (viewportSize - bounds.a) else (width + bounds.a)
        return d13(startPx, bounds.b, endPx, bounds.d)
    }
}
