/*
 * Runs mx4 tasks one at a time on a single-thread pool. enqueue links each task back to this queue
 * and starts it at once only when no task is current.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskQueue implements mx4.a {
    public final ArrayDeque<mx4> pending = new ArrayDeque<>();
    public final ThreadPoolExecutor executor;
    public mx4 current;

    public final void enqueue(mx4 task) {
        task.a = this;
        this.pending.add(task);
        if (this.current == null) {
            this.startNext();
        }

    }

    public TaskQueue() {
        this.current = null;
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue);
    }

    /**
     * Takes the next pending task; when none remains, current becomes null, so the next enqueue
     * starts its task immediately.
     */
    public final void startNext() {
        this.current = this.pending.poll();
        if (this.current != null) {
            this.current.executeOnExecutor(this.executor);
        }

    }
}
