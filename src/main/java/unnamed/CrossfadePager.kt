/*
 * Shows a horizontally swipeable pager of stories, each an image above a title bar, with a row of
 * bars below it for jumping to a page. StoriesPager keeps the current page index and the swipe
 * direction in remembered state, and a swipe updates both. PageTransition then crossfades to the
 * new page and shifts pages sideways by an offset picked from the direction. A LaunchedEffect
 * clears the direction 300 ms after each page change, the same length as the crossfade, so later
 * compositions draw pages unshifted. Taps on a page report its index through onClick.
 */
package unnamed

import app.fenvezo.domain.model.Story

import android.content.res.Configuration
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.fenvezo.R
import coil.compose.rememberImagePainter
import coil.size.OriginalSize
import kotlinx.coroutines.delay

/**
 * Crossfades between pages whenever page changes and, while direction is set, also offsets each
 * page sideways; content draws the page for a given index.
 */
@Composable
fun PageTransition(
    page: Int,
    direction: PageDirection?,
    modifier: Modifier,
    configuration: Configuration,
    content: @Composable (page: Int) -> Unit
) {

    // The transition follows direction, so the offsets below are keyed by its three possible
    // states: NEXT, PREV or null.
    val transition = updateTransition(direction, label = "pageTransition")

    // Horizontal offset of a page, depending on whether it is the shown page or the one being replaced
    val imageXOffset: @Composable (PageRole) -> Dp = { role ->
        val offsets = when (role) {
            // The page now being shown is offset by a full screen width: with screenWidthDp 360,
            // NEXT gives -360.dp, PREV gives 360.dp and null gives no offset.
            PageRole.INCOMING -> {
                val width = configuration.screenWidthDp.toFloat()
                arrayOf<Pair<PageDirection?, Dp>>(
                    PageDirection.NEXT to (-width).dp,
                    PageDirection.PREV to width.dp,
                    null to 0.dp
                )
            }
            // The page being replaced gets no offset for NEXT or PREV; its null entry takes the
            // screen width with the sign of the current direction, so 360.dp after a NEXT swipe on
            // a 360 dp screen.
            PageRole.OUTGOING -> arrayOf<Pair<PageDirection?, Dp>>(
                PageDirection.NEXT to 0.dp,
                PageDirection.PREV to 0.dp,
                null to if (direction == PageDirection.NEXT) configuration.screenWidthDp.dp else -configuration.screenWidthDp.dp
            )
        }
        transition.animateDpFor(*offsets, label = "imageXOffset${role.name}").value
    }

    // During its 300 ms linear fade, Crossfade composes both the old and the new page;
    // StoriesPager waits the same 300 ms before clearing direction.
    Crossfade(
        targetState = page,
        modifier = modifier,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing)
    ) { shownPage ->
        val xOffset = if (direction != null) {
            // Inside the crossfade, only the page equal to the current target is the incoming one;
            // the other is the page fading out.
            imageXOffset(if (shownPage == page) PageRole.INCOMING else PageRole.OUTGOING)
        } else {
            // Jumps from the bar row leave direction null, so those pages only fade and do not
            // move.
            0.dp
        }
        Column(Modifier.offset(x = xOffset)) {
            content(shownPage)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StoriesPager(
    stories: List<Story>,
    onClick: (page: Int) -> Unit,
    configuration: Configuration,
    modifier: Modifier
) {

    val currentPage = remember {
        mutableStateOf(0)
    }

    val direction = remember {
        mutableStateOf<PageDirection?>(null)
    }

    // The initial state NEXT matches the 0f anchor. The confirm callback moves the page only when
    // a neighbour exists: with 3 stories, NEXT from page 2 or PREV from page 0 changes nothing. It
    // returns true in every case, so the swipe always settles on its target anchor.
    val swipeableState = rememberSwipeableState<PageDirection>(PageDirection.NEXT) { target ->
        if (target == PageDirection.NEXT && currentPage.currentPage() < stories.size - 1) {
            currentPage.setPage(currentPage.currentPage() + 1)
            direction.value = target
        } else if (target == PageDirection.PREV && currentPage.currentPage() > 0) {
            currentPage.setPage(currentPage.currentPage() - 1)
            direction.value = target
        }
        true
    }

    // A resting position of 0 maps to NEXT, and one of screenWidthDp maps to PREV.
    val anchors = mapOf(
        0f to PageDirection.NEXT,
        configuration.screenWidthDp.toFloat() to PageDirection.PREV
    )

    // The current page's bar fades to full opacity and every other bar to 0.4, with each change
    // animated by the default tween.
    val dotAlpha: @Composable (Int) -> Float = { page ->
        val targetAlpha = (if (page == currentPage.currentPage()) 1.0f else 0.4f)
        animateFloatAsState(
            targetValue = targetAlpha,
            animationSpec = tween()
        ).value
    }

    Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The effect exists only while a direction is set and restarts on each page change; 300 ms
        // later it resets direction, which ends the sideways offsets and lets the next swipe set
        // it afresh.
        if (direction.value != null) {
            LaunchedEffect(currentPage.currentPage()) {
                delay(300)
                direction.value = null
            }
        }

        // The swipeable modifier is on the pager itself, so swiping anywhere over the page drives
        // swipeableState.
        PageTransition(
            page = currentPage.currentPage(),
            direction = direction.value,
            modifier = Modifier
                .fillMaxWidth()
                .swipeable(
                    state = swipeableState,
                    anchors = anchors,
                    orientation = Orientation.Horizontal
                ),
            configuration = configuration,
            content = { page ->
                if (page in stories.indices) Column(Modifier.clickable { onClick(page) }) {
                    // The page index comes from the swipe guards or a dot index. A page outside
                    // stories, as with an empty list, shows nothing.
                    // Loaded at its own size: the image's height comes from it, as the item's is open.
                    val painter = rememberImagePainter(stories[page].image) { size(OriginalSize) }
                    // The image is cropped to fill its bounds; the primary color shows behind it
                    // while the image is not drawn.
                    Image(
                        painter = painter,
                        contentDescription = stringResource(R.string.story_image),
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .fillMaxSize()
                            .wrapContentHeight()
                            .background(MaterialTheme.colors.primary),
                        contentScale = ContentScale.Crop
                    )
                    Row(
                        Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colors.primary)
                            .fillMaxSize()
                            .padding(8.dp)
                    ) {
                        // Both the text style and the content color are set to onPrimary, so the
                        // title reads against the primary background.
                        CompositionLocalProvider(
                            LocalTextStyle provides TextStyle(color = MaterialTheme.colors.onPrimary),
                            LocalContentColor provides MaterialTheme.colors.onPrimary
                        ) {
                            Text(stories[page].title)
                        }
                    }
                }
            })

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One 40 by 2 dp bar per story; a tap sets the page directly without setting a
            // direction.
            stories.forEachIndexed { page, _ ->
                Box(
                    Modifier
                        .clickable { currentPage.setPage(page) }
                        .size(40.dp, 2.dp)
                        .alpha(dotAlpha(page))
                        .background(Color.White)
                )
            }
        }
    }
}

/**
 * Small helpers that write and read the page index held in the state.
 */
private fun MutableState<Int>.setPage(i: Int) {
    this.value = i
}

private fun MutableState<Int>.currentPage() = this.value
