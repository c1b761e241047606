/*
 * A GridLayoutManager subclass that passes 0 to its superclass constructor and whose e() override
 * ends by throwing.
 */
package app.fenvezo.presentation.base;

import androidx.recyclerview.widget.GridLayoutManager;

/** @noinspection ALL*/
public final class BaseFragment$getCustomGridLayoutManager$1 extends GridLayoutManager {

    @Override
    public final boolean e() {
        throw null;
    }

    protected BaseFragment$getCustomGridLayoutManager$1() {
        super(0);
    }
}
