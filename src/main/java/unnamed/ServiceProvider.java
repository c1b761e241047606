/*
 * Supplies objects of the type that a Factory creates; Factory.create takes no arguments.
 */
package unnamed;

public interface ServiceProvider {
    <T> T provide(Factory<T> factory);

    interface Factory<T> {
        T create();
    }
}
