/*
 * Shows a progress spinner centered in a dialog. The empty onDismissRequest ignores back presses
 * and outside taps, so the dialog stays up until the caller stops composing it.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog

/** A blocking spinner shown while a request of the screen is running. */
@Composable
fun LoadingDialog() {
    Dialog(onDismissRequest = {}) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
