package unnamed

import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Displays an error alert while [visible] is true.
 *
 * Two seconds after it is shown, the timeout runs with [message],
 * [onDismiss], [onCancel] and [visible].
 */
@Composable
fun ErrorDialog(
    visible: MutableState<Boolean> = mutableStateOf(true),
    @StringRes message: Int,
    onDismiss: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null
) {
    if (visible.value) {
        // Keyed on all four arguments, so the same timer block is kept until one of them changes.
        val timer = remember<suspend CoroutineScope.() -> Unit>(message, onDismiss, onCancel, visible) {
            {
                val handler = Handler(Looper.getMainLooper())
                // Nothing removes this callback, so the timeout runs even if the dialog leaves
                // composition first.
                handler.postDelayed(ErrorDialogTimeout(message, onDismiss, onCancel, visible), 2000)
            }
        }
        // The constant key launches the timer once each time the dialog enters composition; a new
        // timer alone does not restart it.
        LaunchedEffect(true, timer)

        AlertContent(true, message, icon = Icons.Rounded.Error, tint = MaterialTheme.colors.error)
    }
}

/**
 * Displays a short text message for [message].
 *
 * After two seconds it hides itself, except for the token errors,
 * which call [onDismiss] instead.
 */
@Composable
fun ErrorToast(
    visible: MutableState<Boolean> = remember { mutableStateOf(true) },
    @StringRes message: Int,
    onDismiss: (() -> Unit)? = null
) {
    if (visible.value) {
        Text(
            text = stringResource(message),
            modifier = Modifier
                .padding(bottom = 12.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colors.error, RoundedCornerShape(4))
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onError,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        // The two-second timeout runs in an effect, so it starts once per timer and stops when the
        // toast leaves composition.
        val handler = Handler(Looper.getMainLooper())
        // One timer lambda is kept per message, onDismiss and visible combination.
        val timer = remember(message, onDismiss, visible) {
            {
                // Token errors stay visible and hand over to onDismiss; any other message hides
                // itself.
                if (message != R.string.access_token_expired && message != R.string.refresh_token_not_found)
                    visible.value = false
                else
                    onDismiss?.invoke()
            }
        }
        LaunchedEffect(timer) {
            delay(2000)
            timer()
        }
    }
}
