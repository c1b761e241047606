/*
 * A PanelState predicate that accepts every state by returning true.
 */
package unnamed

object AlwaysTrueFunction : (PanelState) -> Boolean {
    override fun invoke(panelState: PanelState): Boolean {
        return true
    }
}
