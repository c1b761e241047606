/*
 * Adapts a Worker to Runnable, so running it passes the stored target to Worker.execute.
 */
package unnamed;

public final class RunnableDelegate implements Runnable
{
    public final Worker target;

    public RunnableDelegate(Worker target) {
        super();
        this.target = target;
    }

    @Override
    public final void run() {
        Worker.execute(this.target);
    }
}
