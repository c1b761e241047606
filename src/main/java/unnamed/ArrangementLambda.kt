/*
 * Adapts a horizontal arrangement to a five-argument function type, forwarding every call with its
 * arguments reordered to match arrange's parameter order.
 */
package unnamed

class ArrangementLambda(val arrangement: Arrangement.Horizontal) :
    (Int, IntArray, LayoutDirection, Density, IntArray) -> Unit {
    override fun invoke(
        totalSize: Int,
        size: IntArray,
        layoutDirection: LayoutDirection,
        density: Density,
        outPosition: IntArray
    ) {
        arrangement.arrange(density, totalSize, size, layoutDirection, outPosition)
    }
}
