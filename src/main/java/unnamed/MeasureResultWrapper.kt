/*
 * Pairs a MeasureResult with lazy list information. Width, height, alignment lines and child
 * placement are read from the wrapped measureResult, while the visible items and their count are
 * kept as given.
 */
package unnamed

class MeasureResultWrapper(
    @JvmField val state: LazyItemState,
    @JvmField val offset: Int,
    @JvmField val clip: Boolean,
    @JvmField val spacing: Float,
    @JvmField val measureResult: MeasureResult,
    override val visibleItems: List<LazyListItemInfo>,
    override val visibleItemsCount: Int,
    orientation: Orientation,
) : LazyListInfo, MeasureResult {
    override val width: Int get() = measureResult.width

    override val height: Int get() = measureResult.height

    override fun placeChildren() {
        measureResult.placeChildren()
    }

    override val alignmentLines: Map<AlignmentLine, Int>
        get() = measureResult.alignmentLines
}
