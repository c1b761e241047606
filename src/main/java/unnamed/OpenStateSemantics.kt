/*
 * Builds a drawer's semantics. It always sets the given state description, and adds a
 * DrawerCloseAction click handler only while the swipe state's current value is Open.
 */
package unnamed

class OpenStateSemantics(val description: String,
                         val drawerState: DrawerState,
                         val scope: DrawerCloseHost) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        SemanticsProperties.stateDescription.setValue(semanticsPropertyReceiver, SemanticsProperties.delegatedProperties[2], description)
        // === checks identity against the DrawerValue.Open instance.
        if (drawerState.swipeState.currentValue === DrawerValue.Open) {
            SemanticsProperties.onClick(
                semanticsPropertyReceiver,
                DrawerCloseAction(drawerState, scope)
            )
        }
    }

}
