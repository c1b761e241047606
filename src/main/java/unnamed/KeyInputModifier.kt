/*
 * A key-event modifier linked into a chain through modifier locals. Each node provides itself
 * under KeyInputModifierLocal and reads the nearest outer node as parentKeyInputNode. Regular
 * events reach this node first and then bubble outward. Preview events start at the outermost node
 * and move inward.
 */
package unnamed

import android.view.KeyEvent

class KeyInputModifier(
    @JvmField val onKeyEvent: ((KeyEventWrapper) -> Boolean)?,
    @JvmField val onPreviewKeyEvent: ((KeyEventWrapper) -> Boolean)?
) : ModifierLocalConsumer, ModifierLocalProvider<KeyInputModifier?>, OnPlacedModifier {

    @JvmField
    var parentNode: FocusModifier? = null

    @JvmField
    var parentKeyInputNode: KeyInputModifier? = null

    @JvmField
    var layoutNode: LayoutNode? = null

    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // Stops at the first handler that returns true, which keeps a consumed event from reaching
        // the parents. A missing handler counts as not consuming the event.
        return onKeyEvent?.invoke(KeyEventWrapper(keyEvent)) ?: false ||
                parentKeyInputNode?.dispatchKeyEvent(keyEvent) ?: false
    }

    fun dispatchPreviewKeyEvent(keyEvent: KeyEvent): Boolean {
        // The parent chain is asked first, so this node's preview handler runs only when no
        // ancestor consumed the event.
        return parentKeyInputNode?.dispatchPreviewKeyEvent(keyEvent) ?: false ||
                onPreviewKeyEvent?.invoke(KeyEventWrapper(keyEvent)) ?: false
    }

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        // Moves this node from the previous focus modifier's key input children to the current one
        parentNode?.p?.k(this)
        // The old parent must be unregistered above before this line replaces parentNode.
        parentNode = with(scope) { ModifierLocalParentFocusModifier.current }
        parentNode?.p?.b(this)
        parentKeyInputNode = with(scope) { KeyInputModifierLocal.current }
    }

    override fun onPlaced(coordinates: LayoutCoordinates) {
        // The cast throws ClassCastException when the coordinates are not a LayoutNodeWrapper.
        layoutNode = (coordinates as LayoutNodeWrapper).layoutNode
    }

    /**
     * Providing this node under this key lets inner key input nodes find it as their parent.
     */
    override val key get() = KeyInputModifierLocal

    override val value: KeyInputModifier get() = this
}
