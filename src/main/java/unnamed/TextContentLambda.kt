/*
 * Composable lambda that draws a label line with a secondary text line beneath it. When nothing
 * changed and the composer is skipping, the group is skipped. Otherwise the label is drawn at 15sp
 * in the onSurface colour with padding. The text is drawn at 13sp in the current style's colour
 * faded to a secondary alpha. Each text call receives the changedFlags bits that belong to its own
 * parameter.
 */
package unnamed

class TextContentLambda(val label: String, val changedFlags: Int, val text: String) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // Nothing changed since the last composition: skip this group
        if (((changed and 0xb) xor 2) == 0 && composer.isSkipping()) {
            composer.skipToEnd()
        } else {
            val labelFontSizeSp = TextSizes.sp(15)

            val bodyMediumFont = FontWeightValue.labelWeight

            val onSurfaceColor = ColorValue.onSurface

            val modifier = UiExtensions.paddingWithDefaults(UiModifier, 0F, 0F, 0F, 4, 7)

            // Passes bits 1 to 3 of changedFlags, ORed with fixed flags; for example, 0x1A becomes
            // 0xA.
            TextKit.text(
                label,
                modifier,
                onSurfaceColor,
                labelFontSizeSp,
                null,
                bodyMediumFont,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                (changedFlags and 0xe) or 0x30db0,
                0,
                65488
            )

            val subLabelFontSizeSp = TextSizes.sp(13)

            // Takes the colour of the current text style and applies the secondary alpha level to
            // it.
            val subLabelColor = ColorValue.withAlpha(
                (composer.consume(TextKit.localStyle) as TextStyleValue).textColor(),
                AlphaLevels.secondary(composer, 8)
            )

            // Passes the next three bits shifted down: 0x1A shr 3 is 3, and masking with 0xe gives
            // 2 before ORing with 0xc00.
            TextKit.text(
                text,
                null,
                subLabelColor,
                subLabelFontSizeSp,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                ((changedFlags shr 3) and 0xe) or 0xc00,
                0,
                65522
            )
        }
    }
}
