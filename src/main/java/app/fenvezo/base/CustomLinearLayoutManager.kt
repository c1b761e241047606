package app.fenvezo.base

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Built with a null context. Calling f always throws NullPointerException.
 */
class CustomLinearLayoutManager : LinearLayoutManager(null) {
    override fun f(): Boolean = throw NullPointerException()
}
