/*
 * Holds dialog settings: whether back press or an outside click dismisses the dialog, a
 * SecurePolicy, and whether the platform default width applies. equals and hashCode both use all
 * four values, so instances with the same settings are equal and hash alike.
 */
package unnamed

class DialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val securePolicy: SecurePolicy = SecurePolicy.Inherit,
    val usePlatformDefaultWidth: Boolean = true
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogProperties) return false

        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (securePolicy != other.securePolicy) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false

        return true
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the values Java's Boolean.hashCode returns for true and false.
        var result = if (dismissOnBackPress) 1231 else 1237
        result = 31 * result + if (dismissOnClickOutside) 1231 else 1237
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + if (usePlatformDefaultWidth) 1231 else 1237
        return result
    }
}
