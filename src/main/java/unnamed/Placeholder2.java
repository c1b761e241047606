package unnamed;

public interface Placeholder2 {
    /**
     * Shared instance. The interface declares no methods, so EMPTY carries no behaviour.
     */
    Placeholder2 EMPTY = new Placeholder2() {
    };
}
