package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.fenvezo.R
import app.fenvezo.playlist.PlaylistActivity

/**
 * Dropdown body: a difficulty item and a date-added item, separated by a divider.
 */
class PlaylistSortMenu(
    val activity: PlaylistActivity,
    val dropdownExpanded: MutableState<Boolean>
) : Lambda<Unit>(3), (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Redraws only when the changed flags or the composer rule out skipping.
        if ((changed and 0x51 xor 0x10) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val difficulty = ComposeUtils.stringResource(R.string.difficulty, composer)
            // Both items share one weight so they render alike.
            val weight = MenuItemStyle.Regular
            MenuItems.item(
                difficulty,
                MenuColors.text(),
                null,
                weight,
                SortByDifficultyClick(activity, dropdownExpanded),
                composer,
                3072,
                4
            )
            // Divider between the two sort options, all parameters left at defaults.
            Dividers.divider(null, 0L, 0.0f, 0.0f, composer, 0, 15)
            MenuItems.item(
                ComposeUtils.stringResource(R.string.date_added, composer),
                MenuColors.text(),
                null,
                weight,
                SortByDateAddedClick(activity, dropdownExpanded),
                composer,
                3072,
                4
            )
        }
    }
}
