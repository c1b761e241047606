package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import app.fenvezo.editprofile.EditProfileActivity

// Expands the sheet when it is collapsed, collapses it otherwise.
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun editProfileSaveCoroutine(activity: EditProfileActivity) {
    // The state is read once, so each call makes a single move in one direction.
    if (activity.formState.bottomSheetState.isCollapsed) {
        activity.formState.bottomSheetState.expand()
    } else {
        activity.formState.bottomSheetState.collapse()
    }
}
