package app.fenvezo.util

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Layout is always horizontal, and e() always returns false.
 */
class NestedRVLinearLayoutManager protected constructor() : LinearLayoutManager(HORIZONTAL) {
    override fun e() = false
}
