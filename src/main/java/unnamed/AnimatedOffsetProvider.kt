/*
 * Yields xf2 from sizeState combined by xf2.g with the offset the current offsetFunction gives for
 * density, or xf2.e unless both pass fz2.u.
 */
package unnamed

class AnimatedOffsetProvider(
    val density: wj0,
    val offsetFunction: bv3<(wj0) -> xf2>,
    val sizeState: pb2<xf2>
) : Function0<xf2> {
    override fun invoke(): xf2 {
        val offset = offsetFunction.value.invoke(density).a
        val result: Long
        if (fz2.u(qz1.a(sizeState)) && fz2.u(offset)) {
            result = xf2.g(qz1.a(sizeState), offset)
        } else {
            result = xf2.e
        }
        return xf2(result)
    }
}
