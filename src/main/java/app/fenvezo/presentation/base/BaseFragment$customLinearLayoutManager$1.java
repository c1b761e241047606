/*
 * A LinearLayoutManager subclass that passes 0 to its superclass constructor and whose e()
 * override ends by throwing.
 */
package app.fenvezo.presentation.base;

import androidx.recyclerview.widget.LinearLayoutManager;

/** @noinspection ALL*/
public final class BaseFragment$customLinearLayoutManager$1 extends LinearLayoutManager {

    @Override
    public final boolean e() {
        throw null;
    }

    protected BaseFragment$customLinearLayoutManager$1() {
        super(0);
    }
}
