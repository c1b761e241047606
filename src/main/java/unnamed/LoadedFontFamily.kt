/*
 * Gives all instances value equality: every LoadedFontFamily equals every other, and they share
 * one class-based hash code.
 */
package unnamed

/**
 * typeface가 없는 font family
 */
class LoadedFontFamily : FontFamily() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false

        return true
    }

    override fun hashCode(): Int {
        return LoadedFontFamily::class.hashCode()
    }

    override fun toString(): String {
        return "LoadedFontFamily(typeface=null)"
    }
}
