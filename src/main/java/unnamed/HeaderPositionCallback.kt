/*
 * Layout callback that stores the header's measured height in the activity.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import app.fenvezo.main.MainActivity

/** Keeps the app bar's measured height, which places the pull-to-refresh indicator below it. */
class HeaderPositionCallback(val activity: MainActivity) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The height is in pixels and is rewritten on every layout callback.
        activity.headerHeight.value = coordinates.size.height
    }
}
