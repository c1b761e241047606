/*
 * Runs a subcomposing layout block as this tree's measure policy. The block's result is wrapped
 * together with the slot index that measuring reached, and SubcomposeMeasureResult restores that
 * index when placing.
 */
package unnamed

/** Copies the measure scope's properties into the subcomposition scope before measuring */
class LayoutMeasurePolicy(
    val node: SubcompositionState,
    val layoutBlock: SubcomposeScope.(LayoutConstraints) -> MeasureOutcome,
    name: String,
) : LayoutTreeNode.NoIntrinsicsPolicy(name) {
    override fun measure(
        scope: MeasureContext,
        measurables: List<MeasurableItem>,
        constraints: Long
    ): MeasureOutcome {
        node.measureScope.layoutDirection = scope.layoutDirection
        node.measureScope.density = scope.density
        node.measureScope.fontScale = scope.fontScale
        // Resets the index so this pass's subcompositions count from zero.
        node.currentIndex = 0
        val result = node.measureScope.layoutBlock(LayoutConstraints(constraints))
        // node.currentIndex now marks where measuring stopped; placement restores it and then
        // disposes the entries after it.
        return SubcomposeMeasureResult(result, node, node.currentIndex)
    }
}
