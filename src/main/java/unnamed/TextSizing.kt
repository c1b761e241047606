/*
 * Measures text without width limits, using maxLines, and returns its size rounded up to whole
 * pixels.
 */
package unnamed

import kotlin.math.ceil
import kotlin.math.roundToInt

@JvmField
val DefaultTextTemplate: String = "H".repeat(10)

fun measureTextSize(
    style: TextStyle,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    text: String,
    maxLines: Int
): IntSize {
    val constraints = Constraints()
    val intrinsics = ParagraphIntrinsicsImpl(text, style, emptyList(), emptyList(), fontFamilyResolver, density)
    val paragraph = ParagraphImpl(intrinsics, maxLines, false, constraints)
    return intSizeOf(
        ceil(intrinsics.maxIntrinsicWidth).roundToInt(),
        ceil(paragraph.height).roundToInt()
    )
}
