package app.fenvezo.util

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Layout is always horizontal, and canScrollVertically() always returns false.
 */
class NestedRVLinearLayoutManager protected constructor() : LinearLayoutManager(null, HORIZONTAL, false) {
    override fun canScrollVertically() = false
}
