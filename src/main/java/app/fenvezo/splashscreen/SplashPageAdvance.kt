/*
 * A click handler that moves the splash pager forward one page, or goes on to the welcome screen
 * when already on the last page.
 */
package app.fenvezo.splashscreen

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import unnamed.PageDirection

class SplashPageAdvance(
    private val pages: Array<String>,
    private val activity: SplashScreenActivity,
    private val pageIndex: MutableState<Int>,
    private val buttonState: MutableState<PageDirection>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // With 3 pages, indexes 0 and 1 advance and set the direction to NEXT; at index 2 the
        // check fails and navigation runs instead.
        if (pageIndex.value < pages.size - 1) {
            buttonState.value = PageDirection.NEXT
            pageIndex.value = pageIndex.value + 1
        } else {
            activity.navigateToWelcome()
        }
    }
}
