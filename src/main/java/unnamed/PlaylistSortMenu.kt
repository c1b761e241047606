/*
 * Dropdown menu content for the playlist screen offering two sort choices, by difficulty and by
 * date added, separated by a divider. Each item's click handler is built from the activity and the
 * dropdown's expanded state. Both labels use the theme's onSurface color with normal font weight.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.fenvezo.R
import app.fenvezo.playlist.PlaylistActivity

class PlaylistSortMenu(
    val activity: PlaylistActivity,
    val dropdownExpanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val difficulty = stringResource(R.string.difficulty)
        val weight = FontWeight.Normal
        DropdownMenuItem(SortByDifficultyClick(activity, dropdownExpanded)) {
            Text(difficulty, color = MaterialTheme.colors.onSurface, fontWeight = weight)
        }
        Divider()
        DropdownMenuItem(SortByDateAddedClick(activity, dropdownExpanded)) {
            Text(stringResource(R.string.date_added), color = MaterialTheme.colors.onSurface, fontWeight = weight)
        }
    }
}
