/*
 * Every holder starts on one shared cached thread pool, and executor stays reassignable for each
 * instance.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    public ExecutorService executor = DEFAULT_EXECUTOR;
}
