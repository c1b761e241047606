/*
 * Holds one value fixed at construction and returns it from get() for both interfaces.
 */
package unnamed;

public final class ValueHolder4<T> implements Provider, ValueSource<T> {
    public final T value;

    public ValueHolder4(T t) {
        this.value = t;
    }

    @Override
    public final T get() {
        return this.value;
    }
}
