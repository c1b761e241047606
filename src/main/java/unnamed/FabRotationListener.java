/*
 * Before each draw, compares the rotation read from field w with the cached value p. Only when
 * they differ does it store the new rotation and call u(). Returning true lets the draw go ahead.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class FabRotationListener implements ViewTreeObserver.OnPreDrawListener {
    public final com.google.android.material.floatingactionbutton.d fab;

    public FabRotationListener(com.google.android.material.floatingactionbutton.d fab) {
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        com.google.android.material.floatingactionbutton.d fab = this.fab;
        float rotation = fab.w.getRotation();
        if (fab.p != rotation) {
            fab.p = rotation;
            fab.u();
        }

        return true;
    }
}
