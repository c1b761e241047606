/*
 * Builds the rounded person vector once and caches it in cachedIcon, so later reads return the
 * same instance. The vector is made of two closed subpaths, the first begun with j(12, 12) and the
 * second with j(12, 14). Both are filled with a solid colour taken from Color.c.
 */
package unnamed

object RoundedPersonIcon {

    @JvmField
    var cachedIcon: ImageVector? = null

    @JvmStatic
    val RoundedPerson: ImageVector
        get() {
            // Every read after the first returns the cached vector here, so the path is built only
            // once.
            cachedIcon?.let { return it }
            val builder = ImageVector.Builder("Rounded.Person")
            val fillType = PathDefaults.defaultFillType
            val colorCompanion = Color.Companion
            val fillColor = Color.c
            val fill = SolidColor(fillColor)
            val path = PathBuilder(1)
            path.j(12.0f, 12.0f)
            path.e(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
            path.l(-1.79f, -4.0f, -4.0f, -4.0f)
            path.l(-4.0f, 1.79f, -4.0f, 4.0f)
            path.l(1.79f, 4.0f, 4.0f, 4.0f)
            path.close()
            path.j(12.0f, 14.0f)
            path.e(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
            path.n(1.0f)
            path.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.g(14.0f)
            path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.n(-1.0f)
            path.e(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
            path.close()
            // Hands path.a and the fill to the builder before e() builds the vector.
            ImageVector.Builder.c(builder, path.a, fill)
            // Storing the result before returning it is what lets later reads hit the cache above.
            return builder.e().also { cachedIcon = it }
        }
}
