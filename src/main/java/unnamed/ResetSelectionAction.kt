package unnamed

/**
 * A callback that expands the holder and selects the index captured at construction.
 */
class ResetSelectionAction(
    private val selectedIndex: Int,
    private val isExpanded: StateHolder<Boolean>,
    private val selectedIndexState: StateHolder<Int>,
) : (() -> Unit) {

    override fun invoke() {
        // The expanded flag is set before the selected index.
        isExpanded.value = true
        selectedIndexState.value = selectedIndex
    }
}
