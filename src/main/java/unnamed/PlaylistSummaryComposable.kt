/*
 * Draws one row with the song count at the start and, spaced to the end, a box holding the
 * clickable sort row and two dropdown menus. State is shared with the activity: its playlist
 * supplies the count and isSearching opens the sort menu, while optionsMenuExpanded opens the
 * options menu, dims the sort menu's background and is passed to both menus' contents.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Sort
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R
import app.fenvezo.playlist.PlaylistActivity
import unnamed.PlaylistLoadingAction
import unnamed.PlaylistSortMenu
import unnamed.PlaylistStateReset

/**
 * Header row of a playlist: the song count, the sort button with its menu and the options menu.
 */
class PlaylistSummaryComposable(
    @JvmField val activity: PlaylistActivity,
    @JvmField val optionsMenuExpanded: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        val modifier = Modifier
        val padding = 16f
        // Padding is 16 dp on both sides and at the bottom only; the top has none.
        val rowModifier = modifier.padding(horizontal = padding.dp).padding(bottom = padding.dp).fillMaxWidth()
        val verticalAlignment = Alignment.CenterVertically
        val spaceBetween = Arrangement.SpaceBetween
        val activity = this.activity
        val menuExpanded = optionsMenuExpanded
        Row(rowModifier, spaceBetween, verticalAlignment) {
            // The suffix is added only for more than one entry: entryCount 3 gives "s", while 1
            // and 0 give none.
            val plural = if (activity.playlist.entryCount > 1) "s" else ""
            val songCount = stringResource(R.string.n_of_songs, activity.playlist.entryCount) + plural
            val fontWeight = FontWeight.Medium
            val fontSize = 14.sp
            // modifier is the bare Modifier, so each child starts without rowModifier's padding.
            Text(songCount, modifier, MaterialTheme.colors.onBackground, fontSize, fontWeight = fontWeight)
            // The box groups the sort row with both menus so the menus share one anchor.
            Box(modifier) {
                // Clicking the sort row runs PlaylistLoadingAction with this activity.
                val sortModifier = modifier.clickable(onClick = PlaylistLoadingAction(activity))
                Row(sortModifier, Arrangement.Start, verticalAlignment) {
                    val iconModifier = modifier.padding(end = 10.dp)
                    Icon(Icons.Rounded.Sort, stringResource(R.string.button_icon), iconModifier)
                    val sortLabel = stringResource(R.string.sort)
                    Text(sortLabel, color = MaterialTheme.colors.onBackground, fontSize = 14.sp, fontWeight = fontWeight)
                }
                val zero = 0f
                val sortMenuModifier = modifier.padding(zero.dp)
                    .background(MaterialTheme.colors.surface.copy(alpha = if (menuExpanded.value) 0.5f else 1.0f))
                // The sort menu's visibility comes from activity.isSearching, not from
                // menuExpanded.
                DropdownMenu(activity.isSearching.value, PlaylistSortMenuDismiss(activity), sortMenuModifier) {
                    // PlaylistSortMenu receives menuExpanded as well as the activity.
                    PlaylistSortMenu(activity, menuExpanded)(this)
                }
                val optionsMenuModifier = modifier.padding(zero.dp).background(MaterialTheme.colors.surface)
                val expanded = menuExpanded.value
                // DpOffset takes x then y, so the options menu is moved 16 dp down and not
                // sideways.
                val offset = DpOffset(zero.dp, padding.dp)
                // The dismiss lambda is remembered. It is rebuilt only when menuExpanded
                // changes, so recompositions get a stable callback.
                val dismiss = remember(menuExpanded) { PlaylistStateReset(menuExpanded) }
                DropdownMenu(expanded, dismiss, optionsMenuModifier, offset) {
                    PlaylistOptionsMenuContent(activity, menuExpanded)(this)
                }
            }
        }
    }
}
