package unnamed

import androidx.compose.runtime.Composable
import app.fenvezo.profile.ProfileActivity

@Composable
fun ProfileContent(
    listState: LazyListState,
    activity: ProfileActivity
) {
    // Rows come from ProfileListItems, and listState holds the scroll position.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = ProfileListItems(activity)
    )
}
