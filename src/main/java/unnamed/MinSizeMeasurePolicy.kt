/*
 * Ignores measurables and passes fw1.b the constraints' u80.h and u80.g values (0 unless u80.f or
 * u80.e holds) along with MinSizeLayoutBlock.
 */
package unnamed

object MinSizeMeasurePolicy : e62 {
    override fun b(scope: h62, measurables: List<c62>, constraints: Long): f62 {
        return fw1.b(
            scope,
            if (u80.f(constraints)) u80.h(constraints) else 0,
            if (u80.e(constraints)) u80.g(constraints) else 0,
            null,
            MinSizeLayoutBlock,
            4,
            null
        )
    }
}
