/*
 * View pager whose swiping can be switched off. While pagingEnabled is false it neither intercepts
 * touches from its children nor handles touches itself, and returns false so the events are not
 * consumed here. Paging starts enabled, and setPagingEnabled can change it at any time.
 */
package app.fenvezo.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewPager;

public final class CustomViewPager extends ViewPager {
    public boolean pagingEnabled;

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNull(context);
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // The && short-circuits, so with paging off the superclass never sees the event.
        return this.pagingEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // With paging enabled, the event is handled by the pager and its result is reported.
        if (this.pagingEnabled) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    public final void setPagingEnabled(boolean z) {
        this.pagingEnabled = z;
    }
}
