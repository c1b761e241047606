/*
 * Adapts a Runnable to rl by running it whenever b() is called.
 */
package unnamed;

public final class RunnableWrapper extends rl {
    public final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void b() {
        this.runnable.run();
    }
}
