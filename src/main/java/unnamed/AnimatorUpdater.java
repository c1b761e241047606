/*
 * Pushes each float a ValueAnimator produces into the drawable, calling c and then a with false,
 * and then invalidates so the drawable redraws with the new value.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final wz drawable;
    public final wz.a state;

    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float)(Float)animation.getAnimatedValue();
        this.drawable.c(value, this.state);
        this.drawable.a(value, this.state, false);
        this.drawable.invalidateSelf();
    }

    public AnimatorUpdater(wz drawable, wz.a state) {
        this.drawable = drawable;
        this.state = state;
    }
}
