/*
 * Copies each animated value into both the X and Y scale of the text field's c_3 member, so it
 * scales uniformly.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.a textField;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values for this cast.
        float scale = (Float) animator.getAnimatedValue();
        textField.c_3.setScaleX(scale);
        textField.c_3.setScaleY(scale);

    }

    public ScaleAnimatorListener(com.google.android.material.textfield.a textField) {
        this.textField = textField;
    }
}
