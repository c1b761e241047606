/*
 * A read-only random-access list over its own copy of the given elements; AbstractList rejects
 * add, set and remove, since only reads are overridden.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public final class ImmutableListView<T> extends AbstractList<T> implements Serializable, RandomAccess {
    public final ArrayList<T> items;

    @Override
    public final T get(int index) {
        return this.items.get(index);
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final Object[] toArray() {
        return this.items.toArray();
    }

    public ImmutableListView(List<T> list) {
        // Copying keeps later changes to the source list out of this view.
        this.items = new ArrayList<>(list);
    }
}
