/*
 * Immutable holder of one string that implements Keyed.
 */
package unnamed;

public final class NamedValue implements Keyed {
    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }
}
