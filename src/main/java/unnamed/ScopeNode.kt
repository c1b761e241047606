/*
 * isOwnScope is true only while this exact node is in allScopes; start coordinates and anchors
 * begin null.
 */
package unnamed

import kotlin.collections.List

class ScopeNode(
    val index: Int,
    val allScopes: List<ScopeNode>
) : OwnScope {
    override val isOwnScope: Boolean get() = this in allScopes

    var startX: Float? = null
    var startY: Float? = null

    var startAnchor: Anchor? = null
    var endAnchor: Anchor? = null
}
