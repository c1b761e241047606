/*
 * A callback that passes the captured Long offset to node.D.f.C.
 */
package unnamed

class ScrollToOffsetAction(
    @JvmField val node: LayoutNode,
    @JvmField val offset: Long
) : Function0<Unit> {

    override fun invoke() {
        node.D.f.C(offset)
    }
}
