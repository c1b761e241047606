/*
 * Unpacks a packed td4 size into the two float components of a dc.
 */
package unnamed

object IntSizeToVector : Function1<td4, dc> {
    override fun invoke(it: td4): dc {
        val packedSize = it.a
        val vector = dc(td4.a(packedSize).toFloat(), td4.b(packedSize).toFloat())
        return vector
    }
}
