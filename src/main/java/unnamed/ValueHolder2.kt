package unnamed

/**
 * Read-only holder that exposes one value of type T through getValue.
 */
public interface ValueHolder2<T : Any?> {
  public abstract fun getValue(): T
}
