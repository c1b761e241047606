/*
 * Maps an Int to minus half of it, truncated toward zero: 5 gives -2.
 */
package unnamed

import kotlin.Function1
import kotlin.jvm.internal.Lambda

public object NegativeHalfOffset : Lambda<Int>(1), Function1<Int, Int> {
  public override fun invoke(p0: Int) = -p0 / 2
}
