/*
 * Registers uv0 listeners, either with or without an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ResultRegistry {
    void addListener(uv0 listener);

    void addListener(Executor executor, uv0 listener);
}
