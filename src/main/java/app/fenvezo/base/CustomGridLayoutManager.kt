package app.fenvezo.base

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Built with a null context. Calling canScrollVertically always throws NullPointerException.
 */
class CustomGridLayoutManager : GridLayoutManager(null, 0) {
    override fun canScrollVertically(): Boolean {
        throw NullPointerException()
    }
}
