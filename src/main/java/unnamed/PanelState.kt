package unnamed

/**
 * Two-value state for something shown either collapsed or expanded.
 */
enum class PanelState {
    Collapsed,
    Expanded
}
