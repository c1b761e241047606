/*
 * Fills its parent with black at half opacity and centers a spinner on it, so whatever the parent
 * drew underneath shows through dimmed. Unlike a dialog, it covers only the area its parent gives
 * it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A spinner over a dimmed screen while a request runs. */
@Composable
fun LoadingIndicator() {
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
