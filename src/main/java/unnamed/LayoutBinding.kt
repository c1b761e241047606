/*
 * A ViewBinding built by hand around a root view and a layout number.
 */
package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding of an inflated list item layout: its root view and the number of the layout it
 * binds.
 */
class LayoutBinding(private val root: View, val layout: Int) : ViewBinding {
    override fun getRoot(): View = root
}
