/*
 * Shows one text per page from itemList in a vertical pager. The current page is drawn at 18 sp
 * and full opacity, and the other pages at 12 sp and half opacity. Tapping a page animates the
 * pager to it.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

public object PickerPagerComposable {
    /**
     * An omitted scrollEnabled gives true, and an omitted itemWidth gives a width of 100.
     */
    @Composable
    @JvmStatic
    public fun PickerPager(
        pickerState: PagerState,
        itemList: ArrayList<String>,
        scrollEnabled: Boolean = true,
        itemWidth: Float = 100f,
    ) {
        // Scope tied to this composable, so scroll animations launched by clicks are cancelled
        // when it leaves the composition.
        val coroutineScope = rememberCoroutineScope()
        val pagerModifier = Modifier.fillMaxHeight().width(itemWidth.dp)

        VerticalPager(pickerState, pagerModifier, userScrollEnabled = scrollEnabled) { page ->
            val text = itemList[page]
            val fontSize = (if (pickerState.currentPage == page) 18 else 12).sp
            val itemModifier = Modifier
                .padding(16.dp, 8.dp)
                .alpha(if (pickerState.currentPage != page) 0.5f else 1.0f)
                .clickable(enabled = scrollEnabled) {
                    coroutineScope.launch { pickerState.animateScrollToPage(page) }
                }
            Text(text, itemModifier, LocalContentColor.current, fontSize, textAlign = TextAlign.Center)
        }
    }
}
