package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.fenvezo.profile.ProfileActivity

/**
 * List item content that renders the pager of [activity].
 */
fun profileItemContent(activity: ProfileActivity): @Composable LazyItemScope.() -> Unit = {
    activity.renderPager()
}
