/*
 * Hosts content in a ReusableContentHost whose active flag is read from the content state's active
 * value.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReusableContentHost

@Composable
fun ComposableWrapper(
    contentState: SubcompositionHost.ContentState,
    content: @Composable () -> Unit
) {
    ReusableContentHost(contentState.active.value) {
        content()
    }
}
