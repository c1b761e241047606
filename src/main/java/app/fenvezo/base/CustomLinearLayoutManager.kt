package app.fenvezo.base

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Built with a null context. Calling canScrollVertically always throws NullPointerException.
 */
class CustomLinearLayoutManager : LinearLayoutManager(null) {
    override fun canScrollVertically(): Boolean = throw NullPointerException()
}
