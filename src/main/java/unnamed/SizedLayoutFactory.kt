/*
 * Extends LayoutScope with a measure call that returns a LayoutResult for given dimensions,
 * alignment lines and a placement callback.
 */
package unnamed

interface SizedLayoutFactory : LayoutScope {
    fun measure(width: Int, height: Int, alignmentLines: Map<AlignmentKey, Int>, placement: (PlaceableItem.Scope) -> Unit): LayoutResult
}
