package unnamed

class SelectInstrumentCoroutine(private val wheelPicker: PickerScrollState, private val index: Int) {

    /**
     * Scrolls the wheel picker to index; no range check happens here.
     */
    public final suspend fun invokeSuspend() {
        PickerScrollState.scrollToIndex(wheelPicker, index)
    }
}
