/*
 * Wraps a column arrangement as a five-argument arranging function, forwarding every argument
 * except the layout direction.
 */
package unnamed

class DensityAdjuster(val action: Arrangements.ColumnArrangement) :
    (Int, IntArray, LayoutDirectionKind, DensityInfo, IntArray) -> Unit {

    override fun invoke(
        totalSize: Int,
        size: IntArray,
        layoutDirection: LayoutDirectionKind,
        density: DensityInfo,
        outPosition: IntArray
    ) {
        // The column arrangement takes its arguments in a different order and writes positions
        // into outPosition.
        this.action.arrange(density, totalSize, size, outPosition)
    }
}
