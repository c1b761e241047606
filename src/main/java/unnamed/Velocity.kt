/*
 * Packs a two-axis velocity in pixels per second into one Long, with x as raw float bits in the
 * upper 32 bits and y in the lower 32. Each arithmetic operation unpacks, combines the values per
 * axis and repacks.
 */
package unnamed

inline class Velocity(val packedValue: Long) {
  val x: Float
    get() = Float.fromBits((packedValue shr 32).toInt())

  val y: Float
    get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

  fun copy(x: Float = this.x, y: Float = this.y): Velocity =
      Velocity(wx1.k(x, y))

  operator fun plus(other: Velocity): Velocity =
      Velocity(wx1.k(x + other.x, y + other.y))

  operator fun minus(other: Velocity): Velocity =
      Velocity(wx1.k(x - other.x, y - other.y))

  override fun toString(): String {
    return "($x, $y) px/sec"
  }

  companion object {
    val Zero: Velocity = Velocity(wx1.k(0.0F, 0.0F))
  }
}
