/*
 * Stateless singleton lambda that MinSizeMeasurePolicy hands to fw1.b.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Places nothing.
object MinSizeLayoutBlock : Lambda<Unit>(1), (jn2.a) -> Unit {
    override fun invoke(p1: jn2.a) {
    }
}
