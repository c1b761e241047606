/*
 * Lays out the edit-profile screen as a bottom-sheet scaffold whose sheet lists the photo actions
 * and whose body shows the activity's form.
 */
package app.fenvezo.editprofile

import androidx.compose.material.BottomSheetScaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.pointerInput
import unnamed.LoadingIndicator

@Composable
fun ProfileScreenContent(activity: EditProfileActivity) {
    // This scope is tied to the composition, so any collapse still running is cancelled when the
    // screen leaves it.
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the pointer block starts once and is not restarted by recomposition.
    val modifier = Modifier.pointerInput(Unit) {
        CollectFormCoroutine(this, scope, activity)
    }

    val scaffoldState = activity.formState
    // Zero peek height hides the sheet completely whenever the actions collapse formState.
    BottomSheetScaffold(
        sheetContent = { ProfileSheetScaffold(activity, scope) },
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
        content = { ProfileSheetBody(activity) },
    )

    // The loading indicator is composed only while editMode is true, checked again on every recomposition.
    if (activity.editMode.value) LoadingIndicator()
}
