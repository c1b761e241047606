package unnamed

/**
 * A node in the layout hierarchy that can be measured with the given constraints.
 */
interface LayoutNodeProvider : IntrinsicMeasurable {
    /**
     * Measures under the given constraints and returns the result to place.
     */
    fun measure(constraints: Constraints): Placeable
}
