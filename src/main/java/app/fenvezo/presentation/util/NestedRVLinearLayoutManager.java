/*
 * Linear layout manager built with no context, orientation argument 0 and no reversed layout. It
 * reports that it cannot scroll vertically, so it never takes vertical scrolling itself.
 */
package app.fenvezo.presentation.util;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NestedRVLinearLayoutManager extends LinearLayoutManager {
    protected NestedRVLinearLayoutManager() {
        super(null, 0, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
