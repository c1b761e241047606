/*
 * Linear layout manager whose smooth scrolling reuses one PositionSmoothScroller. The scroller is
 * created on the first request with that RecyclerView's context and is then retargeted on each
 * later call.
 */
package app.fenvezo.presentation.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PositionSmoothScroller;

public class CustomLayoutManager extends LinearLayoutManager {
    /**
     * Set to 1 by the XML constructor and to 2 by the no-argument one.
     */
    public int layoutMode;

    public int scrollOffset;

    public CustomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        layoutMode = 1;
    }

    public PositionSmoothScroller positionScroller;

    public CustomLayoutManager() {
        super(1);
        layoutMode = 2;
    }

    /**
     * Every call sets the new target on the same scroller and starts it again; the scroller keeps
     * the context of the first RecyclerView passed in.
     */
    @Override
    public final void smoothScrollToPosition(RecyclerView rv, int position) {
        if (positionScroller == null) {
            positionScroller = new PositionSmoothScroller(1, rv.getContext(), this);
        }
        positionScroller.mTargetPosition = position;
        startSmoothScroll(positionScroller);
    }
}
