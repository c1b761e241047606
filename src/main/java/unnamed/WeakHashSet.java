/*
 * Set backed by the keys of a WeakHashMap, so an element held nowhere else can disappear and size
 * can drop without remove being called. Every entry's value is this set, a non-null marker, so add
 * returns true only when put found no earlier mapping. The map is transient, so it is not written
 * when the set is serialized.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class WeakHashSet<E> extends AbstractSet<E> implements Serializable {
    public transient WeakHashMap<E, WeakHashSet<E>> entries = new WeakHashMap<>();

    public final Object clone() {
        try {
            WeakHashSet<E> copy = (WeakHashSet)super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final boolean add(E e) {

        return entries.put(e, this) == null;
    }

    public final void clear() {
        this.entries.clear();
    }

    public final boolean contains(Object o) {
        return this.entries.containsKey(o);
    }

    public final boolean isEmpty() {
        return this.entries.isEmpty();
    }

    public final Iterator<E> iterator() {
        return this.entries.keySet().iterator();
    }

    public final boolean remove(Object o) {
        return this.entries.remove(o) != null;
    }

    public final int size() {
        return this.entries.size();
    }
}
