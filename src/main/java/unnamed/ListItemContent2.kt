/*
 * Bundles per-index key and content-type factories with the composable item content for a lazy
 * list.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ListItemContent2(
    val keyFactory: (Int) -> Any,
    val contentTypeFactory: (Int) -> Any?,
    val itemContent: @Composable LazyItemScope.(Int) -> Unit
)
