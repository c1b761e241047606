package unnamed

import android.graphics.RenderNode

/**
 * Clears the RenderEffect of a RenderNode.
 */
object RenderNodeHelper {

    /**
     * The effect argument is ignored; the node's render effect is always set to null.
     */
    fun clearRenderEffect(renderNode: RenderNode, effect: RenderEffectSpec?) {
        renderNode.setRenderEffect(null)
    }
}
