package unnamed

import com.google.accompanist.pager.PagerState as PickerScrollState

class SelectInstrumentCoroutine(private val wheelPicker: PickerScrollState, private val index: Int) {

    /**
     * Scrolls the wheel picker to index; no range check happens here.
     */
    public final suspend fun invokeSuspend() {
        wheelPicker.animateScrollToPage(index)
    }
}
