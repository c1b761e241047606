package unnamed

import app.fenvezo.editprofile.EditProfileActivity

// Expands the sheet when it is collapsed, collapses it otherwise.
internal suspend fun editProfileSaveCoroutine(activity: EditProfileActivity) {
    // The state is read once, so each call makes a single move in one direction.
    if (activity.formState.state.isCollapsed()) {
        activity.formState.state.expand()
    } else {
        activity.formState.state.collapse()
    }
}
