/*
 * Extends Density with timed pointer-sample lookup and an Int-to-Dp conversion.
 */
package unnamed

interface DensityWithPointers: Density {
  fun getSamples(d: Int, timeMs: Long): Array<PointerSample>

  override fun Int.toDp(): Dp
}
