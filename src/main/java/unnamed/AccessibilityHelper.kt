package unnamed

import android.view.accessibility.AccessibilityNodeInfo

object AccessibilityHelper {

    /**
     * Sets the extra data keys that [node] makes available.
     */
    fun setExtraData(node: AccessibilityNodeInfo, data: List<String>) {
        // Replaces any keys set earlier. An empty list leaves the node with none.
        node.availableExtraData = data
    }
}
