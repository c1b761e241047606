/*
 * Forwards a bring-into-view request to each registered requester node whose layout is attached,
 * asking its parent to bring the given rect, or the node's whole bounds, into view.
 */
package unnamed

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.unit.toSize

class BringIntoViewRequesterImpl : BringIntoViewRequester {
    val requesters =
        mutableVectorOf<BringIntoViewRequesterNode>()

    override suspend fun bringIntoView(rect: Rect?) {
        requesters.forEach { requester ->
            val layout = requester.layoutCoordinates?.takeIf { it.isAttached }
            if (layout != null) {
                // without a rect the whole child is brought into view
                val parent = requester.localParent ?: requester.defaultParent
                parent.bringChildIntoView(rect ?: layout.size.toSize().toRect(), layout)
            }
        }
    }
}
