package unnamed;

/**
 * Holds the vy provider. The class declares no methods of its own.
 */
public final class ProviderFactory implements e52.a<e52<Object>> {
    public final vy provider;

    public ProviderFactory(vy provider) {
        this.provider = provider;
    }
}
