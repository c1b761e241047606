/*
 * Describes a lazy list by index: item count, per-index keys with a key-to-index map, content
 * types and composable rendering.
 */
package unnamed

import androidx.compose.runtime.Composable

interface LazyItemProvider {

    val itemCount: Int

    fun getKey(index: Int): Any

    val keyToIndexMap: Map<Any, Int>

    fun getContentType(index: Int): Any?

    @Composable
    fun renderItem(index: Int)
}
