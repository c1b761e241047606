/*
 * The contract for a popup that reports its size and can be repositioned, shown and dismissed.
 */
package unnamed

interface PopupHandle {
    val popupSize: IntSize

    fun updatePosition(offset: IntOffset, size: IntSize, scale: Float)

    fun show()

    fun dismiss()
}
