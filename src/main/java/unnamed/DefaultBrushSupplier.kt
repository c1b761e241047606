/*
 * Returns Unset when secondaryColor equals BrushStyles.DEFAULT; otherwise it returns a ColorStyle
 * wrapping that color.
 */
package unnamed

object DefaultBrushSupplier : Lambda<Any>(0), () -> Any {
    public override operator fun invoke(): Any {
        val color = secondaryColor
        val product = BrushStyles.DEFAULT
        return if (color == product) {
            Unset
        } else {
            ColorStyle(color)
        }
    }
}
