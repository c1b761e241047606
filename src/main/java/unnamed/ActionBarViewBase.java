/*
 * Provides the shared base for an action-bar container. It consumes touch and hover streams, keeps
 * a content height taken from the action-bar style, and fades itself in or out. animateVisibility
 * stores a ViewAnimation in currentAnimation and gives the one reused VisibilityAnimatorListener
 * the target visibility. That listener applies the target when an uncancelled fade ends and clears
 * currentAnimation, which makes getAnimatedVisibility fall back to the real visibility.
 * measureView and positionView help subclasses lay children out in a row.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

import app.fenvezo.R;

public abstract class ActionBarViewBase extends ViewGroup {
    /**
     * One listener instance is shared by every fade, so its targetVisibility and cancelled flag
     * describe the latest animation that set them.
     */
    public final VisibilityAnimatorListener animatorListener = new VisibilityAnimatorListener();
    public ActionMenuView actionMenuView;
    public androidx.appcompat.widget.a actionMenuPresenter;
    public final Context themedContext;
    public int contentHeight;
    public ViewAnimation currentAnimation;
    /**
     * Set when an ACTION_DOWN was not handled by the base View, so the rest of that gesture is not
     * passed to it; it is cleared on the next down, up or cancel.
     */
    public boolean touchIgnored;
    /**
     * Hover counterpart of touchIgnored, decided on HOVER_ENTER (9) and cleared on HOVER_EXIT (10)
     * or CANCEL (3).
     */
    public boolean hoverIgnored;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Action 0 is ACTION_DOWN, so each new gesture gets a fresh chance to be handled.
        if (action == 0) {
            touchIgnored = false;
        }

        if (!touchIgnored) {
            boolean handled = super.onTouchEvent(event);
            if (action == 0 && !handled) {
                touchIgnored = true;
            }
        }

        // 1 and 3 are ACTION_UP and ACTION_CANCEL, which end the gesture.
        if (action == 1 || action == 3) {
            touchIgnored = false;
        }

        // Returning true consumes every event, including ignored ones, so touches on the bar do
        // not fall through to the parent.
        return true;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == 9) {
            hoverIgnored = false;
        }

        if (!hoverIgnored) {
            boolean handled = super.onHoverEvent(event);
            if (action == 9 && !handled) {
                hoverIgnored = true;
            }
        }

        if (action == 10 || action == 3) {
            hoverIgnored = false;
        }

        return true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dimension resources can differ per configuration, so the style is read again here; the
        // layout dimension at index 13, default 0, becomes the content height and triggers a
        // relayout.
        TypedArray attributeArray = this.getContext().obtainStyledAttributes((AttributeSet) null, ActionBarStyleable.ACTION_BAR_ATTRS, R.attr.actionBarStyle, 0);
        setContentHeight(attributeArray.getLayoutDimension(13, 0));
        attributeArray.recycle();
        androidx.appcompat.widget.a actionMenuPresenter = this.actionMenuPresenter;
        if (actionMenuPresenter != null) {
            Configuration configuration = actionMenuPresenter.b_3.getResources().getConfiguration();
            int widthDp = configuration.screenWidthDp;
            int heightDp = configuration.screenHeightDp;
            byte implicitWidth;
            // Buckets the screen size into a count from 2 to 5. For example, 411x731 dp is at
            // least 360 wide and gives 3, 320 dp wide gives 2, 540x960 dp fails the below-500 test
            // and gives 4, and a smallest width above 600 gives 5.
            if (configuration.smallestScreenWidthDp <= 600 && widthDp <= 600 && (widthDp <= 960 || heightDp <= 720) && (widthDp <= 720 || heightDp <= 960)) {
                if (widthDp < 500 && (widthDp <= 640 || heightDp <= 480) && (widthDp <= 480 || heightDp <= 640)) {
                    if (widthDp >= 360) {
                        implicitWidth = 3;
                    } else {
                        implicitWidth = 2;
                    }
                } else {
                    implicitWidth = 4;
                }
            } else {
                implicitWidth = 5;
            }

            // The count is written to the presenter's field p, and r(true) is then called on field
            // c when it is non-null.
            actionMenuPresenter.p = implicitWidth;

            androidx.appcompat.view.menu.e menu = actionMenuPresenter.c;
            if (menu != null) {
                menu.r(true);
            }
        }
    }

    /**
     * Integer.MIN_VALUE is MeasureSpec.AT_MOST. The result is the leftover width, clamped at 0:
     * 300 available and a 120-wide child leave 180.
     */
    public final int measureView(View view, int availableWidth, int heightSpec) {
        view.measure(MeasureSpec.makeMeasureSpec(availableWidth, Integer.MIN_VALUE), heightSpec);
        return Math.max(0, availableWidth - view.getMeasuredWidth() - 0);
    }

    /**
     * Centres the measured child vertically in a band of contentHeight from y (height 40 in 56
     * gives top y+8) and returns a signed advance. With reverse the child ends at x, so x 500 and
     * width 80 give left 420 and a return of -80.
     */
    public final int positionView(View view, int x, int y, int contentHeight, boolean reverse) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int top = y + (contentHeight - height) / 2;
        if (reverse) {
            view.layout(x - width, top, x, top + height);
        } else {
            view.layout(x, top, x + width, top + height);
        }

        return reverse ? -width : width;
    }

    public final ViewAnimation animateVisibility(int newVisibility, long duration) {
        ViewAnimation animation = this.currentAnimation;
        if (animation != null) {
            // Cancelling first keeps two fades from driving alpha at once.
            animation.cancel();
        }

        // 0 is View.VISIBLE. A hidden view is made transparent so the fade-in starts from alpha 0;
        // a visible one fades from its current alpha.
        if (newVisibility == 0) {
            if (getVisibility() != 0) {
                setAlpha(0.0F);
            }

            animation = ViewAnimatorFactory.animate(this);
            animation.alpha(1.0F);
            animation.setDuration(duration);
            VisibilityAnimatorListener listener = this.animatorListener;
            this.currentAnimation = animation;
            listener.targetVisibility = newVisibility;
            animation.setListener(listener);
            return animation;
        } else {
            // Any other value fades to alpha 0, and the visibility itself changes only in the
            // listener's end callback.
            animation = ViewAnimatorFactory.animate(this);
            animation.alpha(0.0F);
            animation.setDuration(duration);
            VisibilityAnimatorListener listener = this.animatorListener;
            this.currentAnimation = animation;
            listener.targetVisibility = newVisibility;
            animation.setListener(listener);
            return animation;
        }
    }

    public int getAnimatedVisibility() {
        // While a fade is pending, this reports where it will end rather than what is shown now.
        return this.currentAnimation != null ? this.animatorListener.targetVisibility : this.getVisibility();
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    public void setContentHeight(int height) {
        this.contentHeight = height;
        this.requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        // Same-value calls are ignored so they do not cancel a fade that is in flight.
        if (visibility != getVisibility()) {
            ViewAnimation animation = this.currentAnimation;
            if (animation != null) {
                animation.cancel();
            }

            super.setVisibility(visibility);
        }

    }

    public ActionBarViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue typedValue = new TypedValue();
        // The popup theme is used only when the attribute resolves to a non-zero resource id;
        // otherwise the given context is kept.
        if (context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, typedValue, true) && typedValue.resourceId != 0) {
            this.themedContext = (Context) (new ContextThemeWrapper(context, typedValue.resourceId));
        } else {
            this.themedContext = context;
        }

    }

    public final class VisibilityAnimatorListener implements AnimatorCallback {
        public int targetVisibility;
        public boolean cancelled = false;

        @Override
        public final void onAnimationStart() {
            // Calls View.setVisibility directly, bypassing the override above, which would cancel
            // the animation that is just starting; cancelled is reset because the listener is
            // reused.
            ActionBarViewBase.super.setVisibility(0);
            this.cancelled = false;
        }

        @Override
        public final void onAnimationEnd() {
            // A cancelled fade leaves visibility to whichever animateVisibility or setVisibility
            // call superseded it.
            if (this.cancelled) {
                return;
            }
            ActionBarViewBase.this.currentAnimation = (ViewAnimation) null;
            ActionBarViewBase.super.setVisibility(this.targetVisibility);
        }

        @Override
        public final void onAnimationCancel(View view) {
            this.cancelled = true;
        }
    }
}
