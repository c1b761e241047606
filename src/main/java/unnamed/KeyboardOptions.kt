/*
 * Holds keyboard settings and compares, hashes and prints them by value. The last constructor
 * argument is a bit mask whose set bits replace the given values with defaults.
 */
package unnamed

class KeyboardOptions(capitalization: Int, keyboardType: Int, imeAction: Int, defaults: Int) {
    // Each bit of [defaults] selects the default for one option.
    val capitalization: Int = if (defaults and 1 != 0) 0 else capitalization
    /**
     * autoCorrect has no constructor argument of its own; it is true only when bit 2 of defaults
     * is set.
     */
    val autoCorrect: Boolean = defaults and 2 != 0
    val keyboardType: Int = if (defaults and 4 != 0) 1 else keyboardType
    val imeAction: Int = if (defaults and 8 != 0) 1 else imeAction

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is KeyboardOptions) {
            return false
        }
        if (capitalization != other.capitalization) {
            return false
        }
        if (autoCorrect != other.autoCorrect) {
            return false
        }
        if (keyboardType != other.keyboardType) {
            return false
        }
        return imeAction == other.imeAction
    }

    override fun hashCode(): Int {
        var result = capitalization
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + if (autoCorrect) 1231 else 1237
        result = 31 * result + keyboardType
        result = 31 * result + imeAction
        return result
    }

    override fun toString(): String = StringBuilders.builderOf("KeyboardOptions(capitalization=").
            append(CapitalizationNames.nameOf(capitalization)).
            append(", autoCorrect=").
            append(autoCorrect).
            append(", keyboardType=").
            append(KeyboardTypeNames.nameOf(keyboardType)).
            append(", imeAction=").append(ImeActionNames.nameOf(imeAction)).
            append(')').toString()

    companion object {
        // Mask 15 sets all four bits, so the arguments are ignored, giving capitalization 0,
        // autoCorrect true, keyboardType 1 and imeAction 1.
        @JvmField
        val Default = KeyboardOptions(0, 0, 0, 15)
    }
}
