/*
 * Builds modifiers that carry a property scope, and recomputes a focus target's properties from
 * that scope. refreshNode resets canFocus and every direction requester to defaults. It then
 * reruns the scope's applyTo inside the owner's snapshot observer, with refreshCallback registered
 * for the reads. Finally it enables or disables focus from the resulting canFocus.
 */
package unnamed

object ModifierUtils {

    object NullProvider : () -> ScopeModifier? {
        override fun invoke(): ScopeModifier? {
            return null
        }
    }

    /**
     * When no scope modifier is provided, the composition-local default is null.
     */
    val localScope: DefaultedValue<ScopeModifier> = ValueProviders.localOf(NullProvider)

    /**
     * Appends a ScopeModifier wrapping the scope after the existing modifier chain.
     */
    fun composeScope(modifier: UiModifier, scope: (PropertyScope) -> Unit): UiModifier {
        val inspectorInfo = DebugInfo.none
        val inspectorInfoAgain = DebugInfo.none
        return modifier.then(ScopeModifier(scope))
    }

    fun refreshNode(node: FocusTarget) {
        // A node without a wrapper keeps its current properties and focus state.
        val wrapper = node.wrapper ?: return

        // Reset the properties to their defaults before the scope fills them in again
        val properties = node.properties
        properties.canFocus = true
        val defaultRequester = RequesterRef.defaultRequester
        properties.setNext(defaultRequester)
        properties.previous = defaultRequester
        properties.up = defaultRequester
        properties.down = defaultRequester
        properties.left = defaultRequester
        properties.right = defaultRequester
        properties.start = defaultRequester
        properties.end = defaultRequester

        // Without an owner or snapshot observer the scope is never applied, so the defaults above
        // alone decide focusability.
        val ownerRef = wrapper.layoutNode.owner
        if (ownerRef != null) {
            val snapshotObserver = ownerRef.getSnapshotObserver()
            if (snapshotObserver != null) {
                snapshotObserver.observeReads(node, FocusTarget.refreshCallback) {
                    node.scopeModifier?.applyTo(node.properties)
                }
            }
        }

        // Reads canFocus after the scope ran, so a scope that sets it false disables focus.
        if (node.properties.canFocus) {
            FocusActions.enableFocus(node)
        } else {
            FocusActions.disableFocus(node)
        }
    }
}
