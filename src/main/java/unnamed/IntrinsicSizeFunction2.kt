/*
 * Two-argument function object that returns the scope's intrinsicSize for the given size.
 */
package unnamed

object IntrinsicSizeFunction2 : Lambda<Int>(2), Function2<IntrinsicMeasureScope, Int, Int> {
    override fun invoke(scope: IntrinsicMeasureScope, size: Int): Int {
        return scope.intrinsicSize(size)
    }
}
