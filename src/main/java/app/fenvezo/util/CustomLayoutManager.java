/*
 * RecyclerView layout manager whose smooth scrolls stop with the target item either centered
 * vertically or at a fixed pixel distance from the top. alignMode selects the rule: the attribute
 * constructor starts in center mode, while the context-only constructor and setFixedOffset select
 * fixed mode. One inner scroller is created on demand and reused for every scroll, and it reads
 * alignMode and fixedOffset from the outer instance when it computes the distance.
 */
package app.fenvezo.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLayoutManager extends LinearLayoutManager {

    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_FIXED = 2;

    /**
     * Created on the first smooth scroll and reused afterwards, with only its target changed per
     * call.
     */
    public CenterSmoothScroller smoothScroller;

    public int alignMode;
    /**
     * Distance in pixels from the top of the list, used only in ALIGN_FIXED mode. It starts at 0,
     * so the context-only constructor aligns items to the top until setFixedOffset is called.
     */
    public int fixedOffset;

    public CustomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        alignMode = ALIGN_CENTER;
    }

    public CustomLayoutManager(Context context) {
        // Vertical and not reversed.
        super(context, LinearLayoutManager.VERTICAL, false);
        alignMode = ALIGN_FIXED;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        if (smoothScroller == null) {
            smoothScroller = new CenterSmoothScroller(view.getContext());
        }
        // The target is reset before each start because the same scroller object is reused.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public final void setFixedOffset(int offset) {
        alignMode = ALIGN_FIXED;
        fixedOffset = offset;
    }

    public final class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final int calculateDyToMakeVisible(View view, int snapPreference) {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // Returning 0 means no vertical adjustment when the list cannot scroll vertically.
            if (layoutManager == null || !layoutManager.canScrollVertically()) {
                return 0;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // top and height include item decorations and margins, so the whole decorated area is
            // aligned, not just the child view.
            int top = layoutManager.getDecoratedTop(view) - params.topMargin;
            int height = layoutManager.getDecoratedBottom(view) + params.bottomMargin - top;
            int myHeight = CustomLayoutManager.this.getHeight();
            // Either center the item vertically or place it at the fixed offset from the top
            int offset = (alignMode == ALIGN_CENTER) ? (myHeight - height) / 2 : fixedOffset;
            // The target box is the same size as the item, so the result works out to offset minus
            // top. Example in center mode: a list 1000 px tall and an item 200 px tall give offset
            // 400. An item at top 900 then yields -500, which moves it up into 400..600.
            return calculateDtToFit(top, top + height, offset, offset + height, snapPreference);
        }

        @Override
        public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: a larger constant scrolls more slowly. At 480 dpi this gives
            // 0.625 ms per pixel, so 1000 px takes about 625 ms.
            return 300f / displayMetrics.densityDpi;
        }
    }
}
