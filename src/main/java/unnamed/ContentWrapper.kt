/*
 * Lambda that calls np0.b again with its captured arguments and ignores the changed value it is
 * given.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ContentWrapper(
    val enabled: Boolean,
    val band: Function0<Unit>,
    val valueProvider: Function0<Float>,
    val level: Long,
    val flags: Int
) : Lambda<Unit>(2), Function2<c60, Int, Unit> {
    override fun invoke(composer: c60, changed: Int) {
        // The lowest bit of the stored flags is always set before they are passed on.
        np0.b(enabled, band, valueProvider, level, composer, flags or 1)
    }
}
