/*
 * Subscribes composable content under an object id and returns its layout node providers.
 */
package unnamed

import androidx.compose.runtime.Composable

interface PageSource : SizedLayoutFactory {
    fun subscribe(
        objectId: Any,
        content: @Composable () -> Unit
    ): List<LayoutNodeProvider>
}
