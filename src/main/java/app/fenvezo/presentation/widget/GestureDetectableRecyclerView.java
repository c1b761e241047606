/*
 * Recycler view that feeds every event reaching onInterceptTouchEvent into a GestureDetector
 * before the normal interception step. Gestures are detected this way without changing what the
 * list intercepts. The detector's listener is a GestureListener built with this view and index 0,
 * and a separate listener can be stored through setOnGestureListener.
 */
package app.fenvezo.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import unnamed.GestureListener;

public final class GestureDetectableRecyclerView extends RecyclerView {
    public final GestureDetector gestureDetector;
    public GestureDetector.SimpleOnGestureListener gestureListener;

    public GestureDetectableRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNull(context);
        this.gestureDetector = new GestureDetector(getContext(), new GestureListener(this, 0));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        GestureDetector gestureDetector2 = this.gestureDetector;
        Intrinsics.checkNotNull(gestureDetector2);
        // The detector's return value is ignored, and RecyclerView alone decides interception.
        gestureDetector2.onTouchEvent(motionEvent);
        return super.onInterceptTouchEvent(motionEvent);
    }

    public final void setOnGestureListener(GestureDetector.SimpleOnGestureListener simpleOnGestureListener) {
        this.gestureListener = simpleOnGestureListener;
    }
}
