/*
 * Suspends while the instrument wheel's pager animates its scroll to the given page index.
 */
package unnamed

import com.google.accompanist.pager.PagerState

class SelectInstrumentCoroutine(private val wheelPicker: PagerState, private val index: Int) {

    public final suspend fun invokeSuspend() {
        wheelPicker.animateScrollToPage(index)
    }
}
