/*
 * Base class for a map from keys to collections of values. equals, hashCode and toString all go
 * through the asMap view, so two maps holding the same key-to-collection view are equal and hash
 * alike. The transient view fields are filled on first use. The inner Values collection shows
 * every value across all keys: contains walks each key's collection, while iterator, size and
 * clear cast the outer map to MultimapImpl and use its state.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.MonotonicNonNullDecl;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class AbstractMultiValueMap<K, V> implements MultiValueMap<K, V> {
    /**
     * Cached views; the MonotonicNonNull marks mean that once set they stay non-null. Being
     * transient, they are left out of serialized form.
     */
    @MonotonicNonNullDecl
    public transient MultimapImpl.KeySetView keySetCache;
    @MonotonicNonNullDecl
    public transient Values valuesCache;
    @MonotonicNonNullDecl
    public transient MultimapImpl.AsMapView entriesCache;

    /**
     * Equal to any MultiValueMap whose asMap view equals this one's, whatever its class. The casts
     * require this object to be a MultimapBase whose view is an AsMapView.
     */
    @Override
    public boolean equals(@NullableDecl Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MultiValueMap) {
            MultiValueMap multimap = (MultiValueMap) o;
            Map map = ((MultimapBase) this).asMap();
            return ((MultimapImpl.AsMapView) map).equals(multimap.asMap());
        }
        return false;
    }

    /**
     * Uses the same asMap view as equals, which keeps equal maps at equal hash codes.
     */
    @Override
    public final int hashCode() {
        return ((MultimapImpl.AsMapView) asMap()).hashCode();
    }

    @Override
    public abstract Map<K, Collection<V>> asMap();

    @Override
    public final String toString() {
        return asMap().toString();
    }

    /**
     * Flat view of all values across all keys.
     */
    public final class Values extends AbstractCollection<V> {
        @Override
        public final boolean contains(@NullableDecl Object o) {
            // Returns at the first key's collection that holds o, and returns false when none
            // does, including for an empty map.
            Iterator<Collection> it = ((Collection<Collection>) ((MapWrapper.MapView) AbstractMultiValueMap.this.asMap()).values()).iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().contains(o))
                        return true;
                } else {
                    return false;
                }
            }
        }

        @Override
        public final Iterator<V> iterator() {
            MultimapImpl<K, V> multimap = (MultimapImpl) AbstractMultiValueMap.this;
            return new EntryIterator(multimap);
        }

        @Override
        public final int size() {
            // Reads the stored total count instead of adding up the collection sizes.
            return ((MultimapImpl) AbstractMultiValueMap.this).totalSize;
        }

        @Override
        public final void clear() {
            ((MultimapImpl) AbstractMultiValueMap.this).clearEntries();
        }
    }

}
