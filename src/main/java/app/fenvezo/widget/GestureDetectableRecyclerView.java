/*
 * Reports confirmed single taps anywhere on a RecyclerView to a listener the caller sets. Every
 * touch event is fed to a GestureDetector before normal dispatch, so taps are seen even when a
 * child view consumes the event. The detector's private listener passes only onSingleTapConfirmed
 * on to the listener set with setOnGestureListener, which may be null.
 */
package app.fenvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class GestureDetectableRecyclerView extends RecyclerView {
    public GestureDetector.SimpleOnGestureListener gestureListener;
    public GestureDetector gestureDetector;

    public SingleTapListener tapListener = new SingleTapListener();

    /**
     * Forwards confirmed single taps only. The external listener's return value is ignored and the
     * default result is returned instead.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            if(gestureListener != null) {
                gestureListener.onSingleTapConfirmed(e);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public GestureDetectableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), tapListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Runs before super so the detector sees each event, whatever the children do with it.
        gestureDetector.onTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    public void setOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        this.gestureListener = listener;
    }
}
