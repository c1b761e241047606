/*
 * Wraps an Int focus direction code with value equality: instances are equal exactly when their
 * codes match, and the hash is the code itself.
 */
package unnamed

class FocusDirection(val value: Int) {
    override fun equals(other: Any?): Boolean {
        return other is FocusDirection && value == other.value
    }

    override fun hashCode(): Int {
        return value
    }

    override fun toString(): String {
        // Codes 1 to 8 have names; any other code, such as 0 or 9, prints as invalid instead of
        // throwing.
        return when (value) {
            1 -> { "Next" }
            2 -> { "Previous" }
            3 -> { "Left" }
            4 -> { "Right" }
            5 -> { "Up" }
            6 -> { "Down" }
            7 -> { "In" }
            8 -> { "Out" }
            else -> { "Invalid FocusDirection" }
        }
    }
}
