/*
 * Builds the home screen's lazy list and picks search mode or feed mode from whether the
 * activity's search query is empty. A sticky header keeps the app bar and search field pinned
 * while either list scrolls. Song rows pass their taps and likes back to the activity, and the
 * last queue row also asks it for the next page.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R
import app.fenvezo.main.MainActivity

/**
 * The home list under the app bar and search field: the search results while a query is typed,
 * else the stories, the daily mix and the feed's songs, whose next page loads at the end.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainFeed(activity: MainActivity, feedListState: LazyListState, searchListState: LazyListState) {
    val searching = activity.searchQuery.value.isNotEmpty()
    // Each mode has its own LazyListState, so clearing the query returns the feed to the scroll
    // position it had before the search.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = if (searching) searchListState else feedListState
    ) {
        stickyHeader {
            Column(modifier = Modifier.fillMaxWidth()) {
                MainActivity.AppBar(activity)
                // The field is given activity.searchQuery itself, the same state read above to
                // choose the mode.
                TextFieldWithIcons(
                    activity.searchQuery,
                    SearchQueryHandler(activity),
                    R.string.home_search_bar_label,
                    Modifier.padding(16.dp).fillMaxWidth(),
                    leadingIcon = Icons.Rounded.Search,
                    imeAction = ImeAction.Search
                )
            }
        }
        if (searching) {
            // The title waits until the running search has answered.
            if (!MainActivity.isSpotifyLinked(activity)) {
                // The heading is emitted only when isSpotifyLinked returns false. The result rows
                // below appear in either case.
                item {
                    Text(
                        stringResource(R.string.search_results),
                        modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 8.dp),
                        color = MaterialTheme.colors.onBackground,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // Search mode lists activity.downloadedSongs and hands each row's index and song to
            // the like action.
            itemsIndexed(activity.downloadedSongs) { index, song ->
                SongListItem(song, onClick = StartupLoadHandler(activity, song),
                    onLikeButtonOnClick = ToggleLikeAction(activity, index, song))
            }
        } else if (activity.isFeedLoaded()) {
            // Feed mode shows nothing below the header until isFeedLoaded is true. After that, the
            // stories pager comes first and is given the current configuration.
            item {
                StoriesPager(activity.feedResponse.stories, FeedItemClickListener(activity),
                    LocalConfiguration.current, Modifier.fillMaxWidth())
            }
            itemsIndexed(activity.historySongs) { index, song ->
                SongDetailCard(song, onClick = StartupLoadHandler(activity, song),
                    likeButtonOnClick = LikeToggleAction(activity, index, song))
            }
            itemsIndexed(activity.queueSongs) { index, song ->
                SongCard(song, StartupLoadHandler(activity, song), SongLikeHandler(activity, index, song))
                // Composing the last queue row launches loadNextSongs. Keying the effect on
                // requestCount keeps recompositions of that row from launching it again. A change
                // of requestCount, or the row leaving and re-entering composition, launches it
                // anew.
                if (index == activity.queueSongs.lastIndex) {
                    LaunchedEffect(activity.requestCount) { activity.loadNextSongs() }
                }
            }
        }
    }
}
