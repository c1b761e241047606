/*
 * When an animation starts, calls setEndIconVisible(true) on the held object's a_4, so the end
 * icon is already showing while the animation runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimatorListener extends AnimatorListenerAdapter {
    public final com.google.android.material.textfield.a textInputLayout;

    public EndIconAnimatorListener(com.google.android.material.textfield.a textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.textInputLayout.a_4.setEndIconVisible(true);
    }
}
