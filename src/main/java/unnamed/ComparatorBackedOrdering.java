/*
 * Adapts a plain Comparator to OrderingBase by forwarding compare to it. Equality, hash code and
 * text all come from the wrapped comparator, so two instances that wrap equal comparators are
 * equal and hash alike.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ComparatorBackedOrdering<T> extends OrderingBase<T> implements Serializable {
    public final Comparator<T> comparator;

    /**
     * The comparator must be non-null, since every method dereferences it.
     */
    public ComparatorBackedOrdering(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public final boolean equals(@NullableDecl Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ComparatorBackedOrdering) {
            ComparatorBackedOrdering other = (ComparatorBackedOrdering) o;
            return this.comparator.equals(other.comparator);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.comparator.hashCode();
    }

    @Override
    public final int compare(T first, T second) {
        return this.comparator.compare(first, second);
    }

    @Override
    public final String toString() {
        return this.comparator.toString();
    }
}
