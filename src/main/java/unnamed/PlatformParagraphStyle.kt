package unnamed

/**
 * Paragraph styling for Android.
 *
 * @param includeFontPadding whether extra space is kept above and below each line for tall glyphs.
 */
class PlatformParagraphStyle(
    @JvmField val includeFontPadding: Boolean,
) {
    /**
     * The no-argument form keeps font padding on, the same value that Default uses.
     */
    constructor() : this(true)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlatformParagraphStyle) {
            return false
        }
        return includeFontPadding == other.includeFontPadding
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the codes java.lang.Boolean uses for true and false, so this matches
        // Boolean.hashCode.
        return if (includeFontPadding) 1231 else 1237
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(includeFontPadding=$includeFontPadding)"
    }

    companion object {
        /**
         * The default platform paragraph style.
         */
        @JvmField
        val Default: PlatformParagraphStyle = PlatformParagraphStyle()
    }
}
