/*
 * Extends g92.b with a measure step and four intrinsic-size queries. The measure step returns an
 * f62 for a c62 under a Long constraints value. Each intrinsic-size query takes a zm1, an hm1 and
 * the opposite dimension as an Int.
 */
package unnamed

interface MeasurePolicy : g92.b {

    fun measure(
        scope: h62,
        measurable: c62,
        constraints: Long
    ): f62

    fun minIntrinsicWidth(
        measurable: zm1,
        constraints: hm1,
        height: Int
    ): Int

    fun minIntrinsicHeight(
        measurable: zm1,
        constraints: hm1,
        width: Int
    ): Int

    fun maxIntrinsicWidth(
        measurable: zm1,
        constraints: hm1,
        height: Int
    ): Int

    fun maxIntrinsicHeight(
        measurable: zm1,
        constraints: hm1,
        width: Int
    ): Int

}
