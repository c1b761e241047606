/*
 * Parts of a choice dialog: a row of text buttons aligned to the end, an icon in the error colour,
 * and a bold title over a subtitle.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** ChoiceDialog's buttons in a row at the end: each shows its string (position) and runs its action. */
@Composable
fun ChoiceDialogButtons(buttons: Array<out TypedAction>) {
    Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
        for (button in buttons) {
            TextButton(onClick = button.onClick) {
                // position is read as a string resource id, so it must name an existing string.
                Text(stringResource(button.position))
            }
        }
    }
}

@Composable
fun ChoiceDialogIcon(imageVector: ImageVector) {
    // It has no content description, so accessibility services treat the icon as decoration.
    Icon(imageVector, contentDescription = null, tint = MaterialTheme.colors.error)
}

@Composable
fun ChoiceDialogTitle(title: String, subtitle: String) {
    Column {
        Text(title, fontWeight = FontWeight.Bold)
        // The 8dp top padding separates the subtitle from the title.
        Text(subtitle, Modifier.padding(top = 8.dp))
    }
}
