/*
 * Implements zt1 with a count of zero and the list mt0.a.
 */
package unnamed

object EmptyTrackSource : zt1 {
    override fun c(): Int = 0

    override fun d(): List<Indexed> = mt0.a
}
