/*
 * Turns the animated float offset into a whole-pixel horizontal offset, reading the current value
 * each time it is invoked.
 */
package unnamed

import kotlin.math.roundToInt

class OffsetLambda(private val offsetState: ArcAnimationOffsetState) : (LayoutDensity) -> PixelOffset {

    override fun invoke(density: LayoutDensity): PixelOffset {
        val animatedOffset: Float = offsetState.animatable.state.value
        // The value is rounded to the nearest pixel and packed with a y of 0, so 12.6 becomes (13,
        // 0).
        return PixelOffset(packOffset(animatedOffset.roundToInt(), 0))
    }
}
