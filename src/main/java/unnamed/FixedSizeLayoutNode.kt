/*
 * Sets its size from to4.c(width, height) at creation; n0 does nothing, and each alignment line
 * reports Integer.MIN_VALUE.
 */
package unnamed

class FixedSizeLayoutNode(width: Int, height: Int) : jn2() {
    init {
        v0(to4.c(width, height))
    }

    override fun n0(position: Long, zIndex: Float, layerBlock: Function1<ac1, Unit>?) {}

    override fun K(alignmentLine: r5): Int = Integer.MIN_VALUE
}
