package unnamed

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import app.fenvezo.domain.model.Playlist
import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.Story

/** During a page change, the page coming into view and the one leaving it. */
enum class PageRole { INCOMING, OUTGOING }

/** Animates to the offset paired with the transition's target direction. */
@Composable
fun Transition<PageDirection?>.animateDpFor(vararg offsets: Pair<PageDirection?, Dp>, label: String): State<Dp> =
    animateDp(label = label) { direction -> offsets.first { it.first == direction }.second }

/** A story's caption: the title of its song or the name of its playlist. */
val Story.title: String
    get() = when (val resource = resource) {
        is Song -> resource.title
        is Playlist -> resource.name
        else -> ""
    }
