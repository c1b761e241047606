/*
 * Centers the given composable inside a square Box whose width and height both equal ContentSize.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ScaffoldContentLambda(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.size(ContentSize, ContentSize),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
