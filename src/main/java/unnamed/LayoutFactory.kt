/*
 * Builds a MeasuredItem from an item's index, key and placeables.
 */
package unnamed

interface LayoutFactory {
    fun create(
        index: Int,
        key: Any,
        placeables: Array<ItemPlaceable>
    ): MeasuredItem
}
