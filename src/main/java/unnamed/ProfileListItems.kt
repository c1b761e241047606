package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.LaunchedEffect
import app.fenvezo.profile.ProfileActivity

/**
 * The profile's rows: the header, the liked songs, and a last row that asks for the next page
 * once it scrolls into view.
 */
fun ProfileListItems(activity: ProfileActivity): LazyListScope.() -> Unit = {
    item { ProfileActivity.renderHeader(activity) }
    item(content = profileItemContent(activity))
    item { LaunchedEffect(activity.songList.size) { activity.loadNextSongs() } }
}
