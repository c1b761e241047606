/*
 * A layout callback that writes the laid-out height, as a Float, into the captured state. The
 * width is ignored.
 */
package unnamed

class SizeChangeListener (@JvmField val sizeState: MutableState<Float>) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        sizeState.value = coordinates.size.height.toFloat()
    }
}
