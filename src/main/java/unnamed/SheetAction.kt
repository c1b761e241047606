/*
 * Draws one full-width tappable row for a bottom sheet. clickable comes before padding, so the
 * whole row, including its 16dp margin, takes the tap.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** One row of a bottom sheet: an icon and a label that run onClick when tapped. */
@Composable
fun SheetAction(icon: ImageVector, textRes: Int, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null description makes accessibility services skip the icon and read the label text
        // instead.
        Icon(icon, contentDescription = null)
        Text(stringResource(textRes), Modifier.padding(start = 16.dp))
    }
}
