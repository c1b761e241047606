/*
 * Holds a color as a Long behind the o64 interface and rejects y10.i when constructed. Combining
 * calls go through ub, and equals and hashCode use y10 on the wrapped value only.
 */
package unnamed

class ColorStyle(val value: Long) : o64 {
    init {
        // Construction throws IllegalArgumentException when value equals y10.i.
        require(value != y10.i) {
            "ColorStyle value must be specified, use TextDrawStyle.Unspecified instead."
        }
    }

    override fun d() {}

    override fun a(): Long = value

    override fun b(other: o64): o64 {
        return ub.a(this, other)
    }

    override fun c(v: Function0<o64>): o64 {
        return ub.b(this, v)
    }

    override fun toString(): String = "ColorStyle(value=${y10.j(value)})"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ColorStyle) {
            return false
        }
        return y10.c(value, other.value)
    }

    override fun hashCode(): Int = y10.i(value)
}
