/*
 * Draws a swipeable horizontal strip of text items over a background darkened from one base
 * colour. A lighter box marks the centre slot behind the text, and half-transparent dark edges lie
 * on top. Tapping an item animates the pager to that page, and both taps and swipes stop working
 * when it is disabled.
 */
package unnamed

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.launch

/**
 * The width of each item is (screenWidthDp − 32) / itemCount. For example, 392dp and 3 items give
 * 120dp. An itemCount of 0 makes this infinite. The pager always uses itemList.size for its page
 * count, even if itemCount differs.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun HorizontalPicker(
    modifier: Modifier = Modifier,
    color: Int,
    pickerState: PagerState,
    itemList: ArrayList<String>,
    enabled: Boolean = true,
    itemCount: Int = itemList.size,
    height: Float = 42f
) {
    // Each item gets an equal share of the screen width minus 32dp
    val itemWidth = (LocalConfiguration.current.screenWidthDp - 32).toFloat() / itemCount
    // This scope is tied to the composition and runs the tap-to-scroll animations.
    val scope = rememberCoroutineScope()
    val shape = RoundedCornerShape(4.dp)
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    // HSV value is scaled to 40%, so full brightness 1.0 becomes 0.4 for the background.
    hsv[2] *= 0.4f
    // The whole picker draws at half opacity when disabled.
    Box(
        modifier = modifier
            .background(ComposeColor(Color.HSVToColor(hsv)), shape)
            .fillMaxWidth()
            .alpha(if (enabled) 1.0f else 0.5f),
        contentAlignment = Alignment.Center
    ) {
        val selectedHsv = FloatArray(3)
        Color.colorToHSV(color, selectedHsv)
        // The highlight uses 80% brightness, so it is lighter than the 40% background.
        selectedHsv[2] *= 0.8f
        // The highlight is drawn before the pager, so the text sits on top of it. It is centred by
        // contentAlignment, and its height is 8dp shorter than the picker, so 42 gives 34.
        Box(
            modifier = Modifier
                .background(ComposeColor(Color.HSVToColor(selectedHsv)), RoundedCornerShape(4.dp))
                .width(itemWidth.dp)
                .height((height - 8).dp)
        ) {}

        // With userScrollEnabled false, swiping is blocked, but taps still reach clickable.
        HorizontalPager(
            count = itemList.size,
            state = pickerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp),
            userScrollEnabled = enabled
        ) { page ->
            Text(
                text = itemList[page],
                modifier = Modifier
                    .width(itemWidth.dp)
                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                        // This check is needed because clickable stays active when the picker is
                        // disabled.
                        if (enabled) {
                            scope.launch { pickerState.animateScrollToPage(page) }
                        }
                    },
                color = MaterialTheme.colors.onPrimary,
                fontSize = if (pickerState.currentPage == page) 14.sp else 12.sp,
                textAlign = TextAlign.Center
            )
        }

        // Darkened edges fading to transparent in the middle
        val startHsv = FloatArray(3)
        Color.colorToHSV(color, startHsv)
        // Both ends use the same 20% brightness, so the two edges match.
        startHsv[2] *= 0.2f
        val endHsv = FloatArray(3)
        Color.colorToHSV(color, endHsv)
        endHsv[2] *= 0.2f
        // This box is drawn last, so it covers the text. It is half-opaque at each end and fully
        // transparent from 20% to 80% of the width. An infinite end x stretches the gradient
        // across the full width of the box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp)
                .background(
                    Brush.linearGradient(
                        0.0f to ComposeColor(Color.HSVToColor(startHsv)).copy(alpha = 0.5f),
                        0.2f to ComposeColor.Transparent,
                        0.8f to ComposeColor.Transparent,
                        1.0f to ComposeColor(Color.HSVToColor(endHsv)).copy(alpha = 0.5f),
                        start = Offset(0.0f, 0.0f),
                        end = Offset(Float.POSITIVE_INFINITY, 0.0f)
                    )
                )
        ) {}
    }
}
