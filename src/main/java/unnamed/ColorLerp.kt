/*
 * Holds shared default values and TextUnit interpolation, where two specified units blend
 * numerically and anything else switches discretely at the midpoint.
 */
package unnamed

val ZeroValue = 0

val DefaultFontSize = 14.sp

val ZeroTextUnit = 0.sp

val TransparentColor = Color.Transparent

val BlackColor = Color.Black

fun lerp(start: TextUnit, stop: TextUnit, fraction: Float): TextUnit {
  if (!start.isUnspecified && !stop.isUnspecified) {
    require(!start.isUnspecified && !stop.isUnspecified) {
      "Cannot perform operation for Unspecified type."
    }
    require(start.type == stop.type) {
      "Cannot perform operation for ${start.type} and ${stop.type}"
    }
    return pack(start.rawType, lerp(start.value, stop.value, fraction))
  }
  // Reached when either side is Unspecified, so fraction 0.3 returns start and 0.5 returns stop.
  return lerp<TextUnit>(start, stop, fraction)
}

/**
 * Definition of lerp that works for discrete types.
 */
fun <T> lerp(start: T, stop: T, fraction: Float): T = if (fraction < 0.5) start else stop
