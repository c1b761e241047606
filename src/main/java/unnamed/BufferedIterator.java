/*
 * Lazily produces elements for read-only iteration. hasNext calls computeNext, keeps the result in
 * nextValue and marks state 1. next takes that value, clears the field and sets state back to 2,
 * so the following hasNext computes again. computeNext ends the iteration by setting state to 3.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class BufferedIterator<T> extends ReadOnlyIterator<T> {
    @NullableDecl
    public T nextValue;
    public int state = 2;

    @Override
    public final boolean hasNext() {
        boolean result = true;
        // state is 4 only while computeNext runs, so calling hasNext from inside computeNext
        // throws instead of recursing.
        if (!(this.state != 4)) {
            throw new IllegalStateException();
        }
        int ordinal = EnumOrdinals.ordinal(this.state);
        if (ordinal != 0) {
            if (ordinal != 2) {
                this.state = 4;
                this.nextValue = computeNext();
                if (this.state != 3) {
                    this.state = 1;
                } else {
                    result = false;
                }
                return result;
            }
            return false;
        } else {
            return true;
        }
    }

    public abstract T computeNext();

    @Override
    public final T next() {
        if (hasNext()) {
            this.state = 2;
            T t = this.nextValue;
            this.nextValue = null;
            return t;
        }
        throw new NoSuchElementException();
    }
}
