/*
 * An immutable holder for one float multiplier whose equality, hash and text all derive from that
 * multiplier alone.
 */
package unnamed

class BaselineShift(@JvmField val multiplier: Float) {
  override fun toString(): String {
      return "BaselineShift(multiplier=${multiplier})"
  }

  override fun hashCode(): Int {
    return (this.multiplier).hashCode()
  }

  override fun equals(other: Any?): Boolean {
    if (other !is BaselineShift) return false
    return multiplier == other.multiplier
  }
}
