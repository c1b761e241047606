/*
 * Composable lambda that wraps content in u04.b with the given shape, colors and elevation. The
 * modifier gets jj3.i, a kj3 element carrying minHeight, and an xq built from heightState, which
 * is remembered and rebuilt only when heightState changes.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class RequiredHeightContent(
    val modifier: g92,
    val minHeight: Float,
    val heightState: pb2<Float>,
    val shape: fh3,
    val containerColor: Long,
    val contentColor: Long,
    val elevation: Float,
    val colorFlags: Int,
    val maskBits: Int,
    val content: (v20, c60, Int) -> Unit
) : Lambda<Unit>(2), (c60, Int) -> Unit {

    override fun invoke(composer: c60, changed: Int) {
        // Skips when changed has bit 1 set, bits 0 and 3 clear, and u() returns true.
        if (((changed and 11) xor 2) == 0 && composer.u()) {
            composer.B()
        } else {
            val filledModifier = jj3.i(modifier)
            val combinedModifier = filledModifier.C(kj3(0.0f, minHeight, 0.0f, Float.NaN, false, 5))
            composer.e(-3686930)
            val stateChanged = composer.P(heightState)
            var sizeListener = composer.f()
            if (stateChanged || sizeListener === c60.a.b) {
                sizeListener = xq(heightState)
                composer.H(sizeListener)
            }
            composer.L()
            val finalModifier = rx1.w(combinedModifier, sizeListener as xq)
            val wrappedContent = c44.q(composer, -819896533, yq(content, colorFlags))
            // After the shift, maskBits bits 1 to 6 land in bits 7 to 12; for example 0x10 becomes
            // 0x400, which falls inside 0x1c00. Bits 25 to 27 and 28 to 30 of colorFlags move to
            // 0x70 and 0x70000.
            val shiftedMask = maskBits shl 6
            u04.b(
                finalModifier,
                shape,
                containerColor,
                contentColor,
                null,
                elevation,
                wrappedContent as (c60, Int) -> Unit,
                composer,
                0x180000 or ((colorFlags shr 21) and 0x70) or (shiftedMask and 0x380) or (shiftedMask and 0x1c00) or ((colorFlags shr 12) and 0x70000),
                16
            )
        }
    }
}
