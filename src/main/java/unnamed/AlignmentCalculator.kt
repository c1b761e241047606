/*
 * A single-method interface that computes a Long from bounds, space, layout direction and an
 * initial alignment.
 */
package unnamed

fun interface AlignmentCalculator {

    fun calculateAlignment(
        size: LayoutBounds,
        space: Long,
        layoutDirection: LayoutDirection,
        initialAlignment: Long
    ): Long
}
