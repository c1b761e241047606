/*
 * Suspends until the activity's bottom sheet finishes collapsing; a sheet that is already
 * collapsed is left alone.
 */
package app.fenvezo.editprofile

import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun RefreshProfileCoroutine(activity: EditProfileActivity) {
    // Collapse bottom sheet if expanded
    if (activity.sheetState.bottomSheetState.isCollapsed.not()) {
        activity.sheetState.bottomSheetState.collapse()
    }

}
