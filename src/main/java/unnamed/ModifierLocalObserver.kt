package unnamed

import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalReadScope

/**
 * Passes the current value of [ModifierLocalParentHandle] to [onValueChanged] whenever the modifier locals change.
 */
class ModifierLocalObserver(
    val onValueChanged: (ParentHandle?) -> Unit
) : ModifierLocalConsumer {
    /**
     * Equality and hash follow the callback only, so two observers wrapping the same callback
     * count as the same modifier.
     */
    override fun equals(other: Any?) =
        (other is ModifierLocalObserver) && other.onValueChanged == onValueChanged

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) =
        with(scope) { onValueChanged.invoke(ModifierLocalParentHandle.current) }

    override fun hashCode() = onValueChanged.hashCode()
}
