/*
 * Declares checking a flag by int value and switching it.
 */
package unnamed

public interface FlagHolder {
    public fun hasFlag(flag: Int): Boolean

    public fun setFlag(on: Boolean)
}
