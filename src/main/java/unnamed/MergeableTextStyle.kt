/*
 * Merges field by field: this style's font family, size and letter spacing win where set, and the
 * other's values fill any that are null. Equality and hashing look only at style.
 */
package unnamed

abstract class MergeableTextStyle {
    abstract val style: TextStyleMerged

    infix fun merge(other: MergeableTextStyle): MergeableTextStyle {
        // Both sides must be MergedTextStyle instances, or these casts throw ClassCastException.
        val thisStyle = (this as MergedTextStyle).style
        val otherStyle = (other as MergedTextStyle).style

        val fontFamily = thisStyle.fontFamily ?: otherStyle.fontFamily
        val fontSize = thisStyle.fontSize ?: otherStyle.fontSize
        val letterSpacing = thisStyle.letterSpacing ?: otherStyle.letterSpacing

        return MergedTextStyle(
            TextStyleMerged(fontFamily, fontSize, letterSpacing),
        )
    }

    public override fun equals(other: Any?): Boolean {
        return other is MergeableTextStyle && other.style == style
    }

    public override fun hashCode(): Int = style.hashCode()
}
