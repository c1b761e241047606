/*
 * Wraps an Int join-style code as an inline value class and names it in toString: 0 is Miter, 1 is
 * Round, 2 is Bevel, and any other value is Unknown.
 */
package unnamed

@kotlin.jvm.JvmInline
value class LineJoinStyle(val value: Int) {

    override fun toString(): String = nameOf(value)

    companion object {
        @JvmStatic
        fun nameOf(value: Int): String {
            return when (value) {
                0 -> "Miter"
                1 -> "Round"
                2 -> "Bevel"
                else -> "Unknown"
            }
        }
    }
}
