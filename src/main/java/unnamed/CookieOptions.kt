/*
 * Immutable set of cookie flags with equality over all seven fields; the secondary constructors
 * fill in preset values. For mask 0x11 the mask constructor gives enabled false and httpOnly true,
 * with persistent, shared and sameSite false whatever was passed.
 */
package unnamed

public class CookieOptions(
    @JvmField val enabled: Boolean,
    @JvmField val persistent: Boolean,
    @JvmField val shared: Boolean,
    @JvmField val securePolicy: SecurePolicy,
    @JvmField val httpOnly: Boolean,
    @JvmField val sameSite: Boolean,
    @JvmField val trusted: Boolean
) {
    /**
     * Defaults: disabled, persistent, shared, inherited secure policy, httpOnly, sameSite and not
     * trusted.
     */
    constructor() : this(false, true, true, SecurePolicy.Inherit, true, true, false)

    // Each bit of mask picks the preset value for its position instead of the given or fixed one;
    // the secure policy is always the inherited one.
    constructor(enabled: Boolean, httpOnly: Boolean, mask: Int) : this(
        if ((mask and 1) != 0) false else enabled,
        (mask and 2) != 0,
        (mask and 4) != 0,
        SecurePolicy.Inherit,
        if ((mask and 0x10) != 0) true else httpOnly,
        (mask and 0x20) != 0,
        false
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CookieOptions) return false
        if (enabled != other.enabled) return false
        if (persistent != other.persistent) return false
        if (shared != other.shared) return false
        // securePolicy is compared by reference, so two options match only when they hold the same
        // policy instance.
        if (securePolicy !== other.securePolicy) return false
        if (httpOnly != other.httpOnly) return false
        if (sameSite != other.sameSite) return false
        return trusted == other.trusted
    }

    /**
     * Each Boolean contributes 1231 or 1237, the values java.lang.Boolean.hashCode uses, folded
     * together with multiplier 31.
     */
    override fun hashCode(): Int {
        val result = ((((if (persistent) 1231 else 1237) * 31 + (if (enabled) 1231 else 1237)) * 31 +
            (if (persistent) 1231 else 1237)) * 31 + (if (shared) 1231 else 1237)) * 31
        return (((securePolicy.hashCode() + result) * 31 + (if (httpOnly) 1231 else 1237)) * 31 +
            (if (sameSite) 1231 else 1237)) * 31 + (if (trusted) 1231 else 1237)
    }
}
