package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Error
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * An alert with an icon beside its title, a message, and one text button per action in the given
 * order; each action's position is the string resource of its label.
 */
@Composable
fun AppAlertDialog(
    title: String,
    subtitle: String,
    image: ImageVector,
    buttons: Array<TypedAction>,
    onDismissRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(image, contentDescription = null, tint = MaterialTheme.colors.error)
                Text(title, modifier = Modifier.padding(start = 8.dp))
            }
        },
        text = { Text(subtitle) },
        buttons = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.End
            ) {
                for (button in buttons) {
                    TextButton(onClick = button.onClick) { Text(stringResource(button.position)) }
                }
            }
        }
    )
}

/** The icons the app's alerts show. */
object DialogImages {
    fun error(): ImageVector = Icons.Rounded.Error
}
