package app.fenvezo.base

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Built with a null context. Calling f always throws NullPointerException.
 */
class CustomGridLayoutManager : GridLayoutManager(null, 0) {
    override fun f(): Boolean {
        throw NullPointerException()
    }
}
