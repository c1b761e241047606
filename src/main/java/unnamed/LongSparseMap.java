/*
 * Maps long keys to values in two parallel arrays sorted by key, searched with
 * ArrayHelpers.binarySearch over the first size slots. A slot holding DELETED counts as absent.
 * While garbage is true such slots may remain, and gc squeezes them out; size and valueAt run it
 * first, and so does an insert into full arrays. A key larger than the last one is appended
 * directly, and any other key goes through insert.
 */
package unnamed;

public final class LongSparseMap<E> implements Cloneable {
    /**
     * get, insert and gc compare against this marker by identity to recognise empty slots.
     */
    public static final Object DELETED = new Object();
    public boolean garbage;
    public long[] keys;
    public int size;
    public Object[] values;

    public LongSparseMap() {
        this.garbage = false;
        int capacity = ArrayHelpers.idealSize(10);
        this.keys = new long[capacity];
        this.values = new Object[capacity];
    }

    /**
     * With keys [3, 7], put 9 appends at index 2 without a search. Put 5 or put 7 goes to insert,
     * which keeps the keys in order and overwrites an equal key.
     */
    public final void put(long key, E value) {
        int count = this.size;
        if (count != 0 && key <= this.keys[count - 1]) {
            insert(key, value);
            return;
        }
        if (this.garbage && count >= this.keys.length) {
            gc();
        }
        int index = this.size;
        if (index >= this.keys.length) {
            // Growth copies both arrays whole into new ones sized by ArrayHelpers.idealSize.
            int capacity = ArrayHelpers.idealSize(index + 1);
            long[] newKeys = new long[capacity];
            Object[] newValues = new Object[capacity];
            long[] oldKeys = this.keys;
            System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
            Object[] oldValues = this.values;
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        this.keys[index] = key;
        this.values[index] = value;
        this.size = index + 1;
    }

    public final void clear() {
        int count = this.size;
        Object[] currentValues = this.values;
        // Only values are nulled so they can be collected, while the keys and the capacity are
        // kept.
        for (int i = 0; i < count; i++) {
            currentValues[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    @Override
    public final LongSparseMap<E> clone() {
        try {
            LongSparseMap<E> copy = (LongSparseMap) super.clone();
            // The arrays are duplicated so the two maps change independently, but the stored
            // values themselves are shared.
            copy.keys = (long[]) this.keys.clone();
            copy.values = (Object[]) this.values.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void gc() {
        int count = this.size;
        long[] currentKeys = this.keys;
        Object[] currentValues = this.values;
        int target = 0;
        // Compaction keeps order: values [a, DELETED, b] with size 3 become [a, b] with size 2,
        // and vacated slots are nulled.
        for (int i = 0; i < count; i++) {
            Object value = currentValues[i];
            if (value != DELETED) {
                if (i != target) {
                    currentKeys[target] = currentKeys[i];
                    currentValues[target] = value;
                    currentValues[i] = null;
                }
                target++;
            }
        }
        this.garbage = false;
        this.size = target;
    }

    public final E get(long key, E fallback) {
        int index = ArrayHelpers.binarySearch(this.keys, this.size, key);
        // A negative search result means the key is absent, and a DELETED slot also yields the
        // fallback.
        if (index >= 0) {
            Object[] currentValues = this.values;
            if (currentValues[index] != DELETED) {
                return (E) currentValues[index];
            }
        }
        return fallback;
    }

    public final void insert(long key, E value) {
        int found = ArrayHelpers.binarySearch(this.keys, this.size, key);
        // An existing key is simply overwritten, even one that holds DELETED.
        if (found >= 0) {
            this.values[found] = value;
            return;
        }
        // An absent key comes back as the bitwise complement of its insertion point, so ~found
        // recovers that point.
        int index = ~found;
        int count = this.size;
        // A DELETED slot exactly at the insertion point is reused without shifting anything.
        if (index >= count || this.values[index] != DELETED) {
            if (this.garbage && count >= this.keys.length) {
                gc();
                // gc moves entries, so the insertion point has to be searched again.
                index = ~ArrayHelpers.binarySearch(this.keys, this.size, key);
            }
            int current = this.size;
            if (current >= this.keys.length) {
                int capacity = ArrayHelpers.idealSize(current + 1);
                long[] newKeys = new long[capacity];
                Object[] newValues = new Object[capacity];
                long[] oldKeys = this.keys;
                System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
                Object[] oldValues = this.values;
                System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            int length = this.size;
            // Inserting 7 into keys [2, 5, 9] lands at index 2: 9 shifts to index 3, giving [2, 5,
            // 7, 9].
            if (length - index != 0) {
                long[] currentKeys = this.keys;
                System.arraycopy(currentKeys, index, currentKeys, index + 1, length - index);
                Object[] currentValues = this.values;
                System.arraycopy(currentValues, index, currentValues, index + 1, this.size - index);
            }
            this.keys[index] = key;
            this.values[index] = value;
            this.size++;
            return;
        }
        this.keys[index] = key;
        this.values[index] = value;
    }

    public final int size() {
        // Compacting first makes indices dense, so valueAt(i) lines up with the i-th live key.
        if (this.garbage) {
            gc();
        }
        return this.size;
    }

    public final E valueAt(int i) {
        if (this.garbage) {
            gc();
        }
        return (E) this.values[i];
    }

    @Override
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            if (this.garbage) {
                gc();
            }
            sb.append(this.keys[i]);
            sb.append('=');
            E valueAt = valueAt(i);
            // A map stored inside itself prints as "(this Map)" instead of recursing without end.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
