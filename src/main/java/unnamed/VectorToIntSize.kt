/*
 * Packs a dc's two float components through wx1.j into a td4.
 */
package unnamed

object VectorToIntSize : Function1<dc, td4> {
    override fun invoke(it: dc): td4 {
        val packedSize = wx1.j(it.a, it.b)
        return td4(packedSize)
    }
}
