/*
 * A stateless function that passes the Int argument to the measurable's v and returns the result.
 */
package unnamed

object IntrinsicSizeFunction3 : Function2<IntrinsicMeasurable, Int, Int> {

    override fun invoke(p1: IntrinsicMeasurable, p2: Int): Int = p1.v(p2)
}
