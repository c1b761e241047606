/*
 * Shows an alert dialog inside AppTheme, with the icon in the title slot, the title and subtitle
 * in the text slot and the actions in the button row.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Dialog with a title, a subtitle, an icon and the given buttons.
 */
@Composable
fun ChoiceDialog(
    title: String,
    subtitle: String,
    imageVector: ImageVector,
    vararg buttons: TypedAction,
    onDismissRequest: () -> Unit
) {
    AppTheme {
        // The caller's dismiss callback passes straight through, and RoundedCornerShape(4) gives
        // corners of 4 percent of the shape's size.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            buttons = {
                ChoiceDialogButtons(buttons)
            },
            title = { ChoiceDialogIcon(imageVector) },
            text = { ChoiceDialogTitle(title, subtitle) },
            shape = RoundedCornerShape(4)
        )
    }
}
