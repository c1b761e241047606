package unnamed

/**
 * Wraps a platform locale. Equality, hash code and string form all use its language tag.
 * */
class LocaleTag(@JvmField val platformLocale: PlatformLocale) {

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleTag) return false
        if (this === other) return true
        // Two wrappers around different locale objects are equal when their language tags match.
        return this.languageTag() == other.languageTag()
    }

    fun languageTag(): String = platformLocale.languageTag()

    /**
     * Hashes the tag, so equal wrappers always hash alike.
     */
    override fun hashCode(): Int {
        return languageTag().hashCode()
    }

    override fun toString(): String = languageTag()
}
