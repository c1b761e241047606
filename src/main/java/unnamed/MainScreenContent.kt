/*
 * Shows the activity's feed recipes in a centred, full-width lazy column. Nothing is drawn while
 * the snackbar is visible or before a feed response exists.
 */
package unnamed

import app.fenvezo.main.MainActivity
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun MainScreenContent(
    activity: MainActivity,
    searchListState: LazyListState,
    feedListState: LazyListState
) {
    if (!activity.snackbarVisible.value) {
        if (activity.feedResponse != null) {
            // A non-empty search query switches to searchListState. Because search and feed each
            // use their own state, each keeps its own scroll position.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(1.0f),
                state = if (activity.searchQuery.value.isNotEmpty()) searchListState else feedListState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val feed = activity.feedResponse!!
                items(feed.feed) {
                    activity.FeedRecipe(it)
                }
            }
        }
    }
}
