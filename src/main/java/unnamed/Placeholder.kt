/*
 * Gives Placeholder equality, hashing and text built from fixed zero width and height values
 * passed through SizeUnit helpers, not from stored fields.
 */
package unnamed

class Placeholder {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Placeholder) {
            return false
        }
        // Both checks compare 0L with 0L. Once the type matches, the result depends only on what
        // SizeUnit.areEqual returns for equal arguments.
        if (!SizeUnit.areEqual(0L, 0L)) {
            return false
        }
        if (!SizeUnit.areEqual(0L, 0L)) {
            return false
        }
        return true
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Placeholder(width=")
        sb.append(SizeUnit.describe(0L))
        sb.append(", height=")
        sb.append(SizeUnit.describe(0L))
        sb.append(", placeholderVerticalAlign=")
        sb.append("Invalid")
        sb.append(')')
        return sb.toString()
    }

    override fun hashCode(): Int {
        var d = SizeUnit.hash(0L)
        // With h = SizeUnit.hash(0L), this line gives 32h, and the return gives 992h.
        d = d * 31 + d
        return d * 31 + 0
    }
}
