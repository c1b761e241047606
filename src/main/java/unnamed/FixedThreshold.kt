/*
 * A threshold placed a fixed offset from the start position, in the direction of the target.
 */
package unnamed

data class FixedThreshold(val offset: Float) : ua4 {
	override fun a(density: wj0, from: Float, to: Float): Float {
		// For example, if density.f0 yields 20, then from 100 to 0 gives 100 + 20 × (-1) = 80.
		// When from equals to, signum is 0 and from is returned.
		return from + density.f0(this.offset) * Math.signum(to - from)
	}

	override fun toString(): String {
		return "FixedThreshold(offset=" + qm0.b(offset) + ")"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is FixedThreshold) {
			return false
		}
		return qm0.a(offset, other.offset)
	}

	override fun hashCode(): Int {
		return java.lang.Float.floatToIntBits(offset)
	}
}
