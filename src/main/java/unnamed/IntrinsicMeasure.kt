/*
 * Asks for the minimum and maximum intrinsic width and height of wj0 children. Both height queries
 * also take a gr1 argument.
 */
package unnamed

interface IntrinsicMeasure {
    fun minIntrinsicWidth(children: wj0): Int

    fun minIntrinsicHeight(
        children: wj0,
        width: gr1
    ): Int

    fun maxIntrinsicWidth(children: wj0): Int

    fun maxIntrinsicHeight(
        children: wj0,
        width: gr1
    ): Int
}
