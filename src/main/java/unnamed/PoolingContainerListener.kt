package unnamed

import android.view.View
import android.view.ViewParent
import app.fenvezo.R

/**
 * Attaching does nothing; detaching disposes the host's composition.
 */
class PoolingContainerListener(val host: PoolingHost) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Disposal is skipped while any ancestor is marked as a pooling container
        val hasPoolingAncestor =
            generateSequence(host.parent, ViewParent::getParent).any { (it as? View)?.getTag(R.id.is_pooling_container_tag) as? Boolean ?: false }
        // A missing or non-Boolean tag counts as false.
        if (!hasPoolingAncestor) {
            host.disposeComposition()
        }
    }
}
