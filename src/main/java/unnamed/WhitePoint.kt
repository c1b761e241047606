/*
 * Stores a white point as chromaticity x, y with value equality, and converts it to XYZ.
 */
package unnamed

class WhitePoint internal constructor(
  internal val x: Float,
  internal val y: Float
) {

  override fun toString() = buildString {
    append("WhitePoint(")
    append("x=")
    append(x)
    append(", ")
    append("y=")
    append(y)
    append(')')
  }

  fun toXyz(): FloatArray {
    // Scales to Y = 1: x = 0.25, y = 0.5 gives [0.5, 1, 0.5]; y = 0 yields infinite or NaN values.
    return floatArrayOf(x / y, 1.0f, (1.0f - x - y) / y)
  }

  override fun equals(other: Any?) = when {
    this === other -> true
    other !is WhitePoint -> false
    x != other.x -> false
    y != other.y -> false
    else -> true
  }

  override fun hashCode(): Int {
    var result = x.hashCode()
    result = 31 * result + y.hashCode()
    return result
  }
}
