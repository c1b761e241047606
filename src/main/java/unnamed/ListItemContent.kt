/*
 * Composes one list entry from the shared leading content and a selectable-items body tied to the
 * selected index.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ListItemContent(selectedIndex: MutableValue<Int>, items: Array<Any>) {
    ListEntry(ListComposables.leadingContent, SelectableItemsContent(selectedIndex, items))
}
