/*
 * Draws the activity's profile row as one item of a lazy list.
 */
package unnamed

import app.fenvezo.main.MainActivity
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

@Composable
fun LazyItemScope.MainScreenItemContent(activity: MainActivity) {
    activity.ProfileRow()
}
