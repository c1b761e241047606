/*
 * Drives a two-step sort menu. SortFieldClick records the field, clears searching and opens the
 * direction menu, and PlaylistOptionsMenuContent shows that menu's two items. SortDirectionClick
 * then records the direction, closes the menu and reloads the playlist.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.fenvezo.R
import app.fenvezo.playlist.PlaylistActivity

/**
 * The direction for the sort field just picked: ascending (arrow up) or descending (arrow down).
 * Either choice closes the menu and loads the playlist again in that order.
 */
class PlaylistOptionsMenuContent(
    val activity: PlaylistActivity,
    val menuExpanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The ascending item draws ButtonIconComposables.iconContent, and the descending one draws
        // an inline down arrow tinted onBackground.
        DropdownMenuItem(SortDirectionClick(activity, menuExpanded, true), content = { ButtonIconComposables.iconContent() })
        DropdownMenuItem(SortDirectionClick(activity, menuExpanded, false)) {
            Icon(Icons.Rounded.KeyboardArrowDown, stringResource(R.string.button_icon), tint = MaterialTheme.colors.onBackground)
        }
    }
}

/** Picks a sort field: the sort menu closes and the direction menu opens. */
open class SortFieldClick(
    val activity: PlaylistActivity,
    val dropdownExpanded: MutableState<Boolean>,
    val field: Int
) : () -> Unit {
    override fun invoke() {
        // Nothing reloads at this step; the playlist is loaded again only after a direction is
        // chosen.
        activity.sortField = field
        PlaylistActivity.setSearching(activity, false)
        PlaylistActivity.setFlag(dropdownExpanded, true)
    }
}

/**
 * Fixes the field to SortFields.DIFFICULTY. SortByDateAddedClick below does the same with
 * SortFields.ADDED.
 */
class SortByDifficultyClick(activity: PlaylistActivity, dropdownExpanded: MutableState<Boolean>) :
    SortFieldClick(activity, dropdownExpanded, SortFields.DIFFICULTY)

class SortByDateAddedClick(activity: PlaylistActivity, dropdownExpanded: MutableState<Boolean>) :
    SortFieldClick(activity, dropdownExpanded, SortFields.ADDED)

/** Sets the direction, closes the direction menu and loads the entries in the new order. */
class SortDirectionClick(
    val activity: PlaylistActivity,
    val menuExpanded: MutableState<Boolean>,
    val ascending: Boolean
) : () -> Unit {
    override fun invoke() {
        // The direction is set and the menu closed before reloadSorted, so the reload starts with
        // the new direction already in place.
        activity.sortAscending.value = ascending
        PlaylistActivity.setFlag(menuExpanded, false)
        PlaylistActivity.reloadSorted(activity)
    }
}
