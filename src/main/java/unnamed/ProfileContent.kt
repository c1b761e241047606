/*
 * Shows the profile as a full-size lazy column with its items centered horizontally.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.fenvezo.profile.ProfileActivity

@Composable
fun ProfileContent(
    listState: LazyListState,
    activity: ProfileActivity
) {
    // The scroll position comes from the caller's listState, and ProfileListItems builds the items
    // from the activity.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = ProfileListItems(activity)
    )
}
