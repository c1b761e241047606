/*
 * Swipe state over PanelState whose suspend helpers animate to Expanded or Collapsed. It reports
 * collapsed from the current value and exposes a NestedScrollBridge built on this state.
 */
package unnamed

class ExpandableSheetState(
    initialValue: PanelState,
    animationSpec: SheetAnimationSpec<Float>,
    confirmStateChange: (PanelState) -> Boolean,
) : SwipeState<PanelState>(
    initialValue,
    animationSpec,
    confirmStateChange
) {
    val anchoredDraggable = NestedScrollBridge(this)

    suspend fun expand() {
        animateTo(PanelState.Expanded)
    }

    suspend fun collapse() {
        animateTo(PanelState.Collapsed)
    }

    fun isCollapsed() = currentValue == PanelState.Collapsed
}
