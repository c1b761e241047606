/*
 * Creates threads from the default factory, wraps each task in RunnableWrapper, and names the
 * thread with the prefix plus the next counter value.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final String prefix;
    public final AtomicLong counter;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(new RunnableWrapper(runnable));
        // getAndIncrement gives distinct numbers even under concurrent calls: prefix "worker-"
        // with counter 3 yields "worker-3", and the counter moves to 4.
        thread.setName(this.prefix + this.counter.getAndIncrement());
        return thread;
    }

    public NamedThreadFactory(String prefix, AtomicLong counter) {
        this.prefix = prefix;
        this.counter = counter;
    }
}
