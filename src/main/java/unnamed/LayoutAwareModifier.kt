/*
 * Base modifier that keeps two things Compose hands it: the LayoutParent read from
 * ModifierLocalLayoutParent and the latest layout coordinates. Both stay null until their first
 * update.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnGloballyPositionedModifier
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalReadScope

abstract class LayoutAwareModifier(
    val defaultParent: LayoutParent
) : ModifierLocalConsumer, OnGloballyPositionedModifier {
    /**
     * Null until onModifierLocalsUpdated runs; defaultParent is held apart and is never written
     * here.
     */
    var parent: LayoutParent? = null
    var coordinates: LayoutCoordinates? = null

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        parent = with(scope) { ModifierLocalLayoutParent.current }
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        this.coordinates = coordinates
    }
}
