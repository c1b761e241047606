/*
 * Passes the int straight to the scope's measureIntrinsicSize and returns that size.
 */
package unnamed

object IntrinsicSizeFunction : (IntrinsicMeasureScope2, Int) -> Int {
    override fun invoke(intrinsicMeasureScope2: IntrinsicMeasureScope2, i: Int): Int {
        return intrinsicMeasureScope2.measureIntrinsicSize(i)
    }
}
