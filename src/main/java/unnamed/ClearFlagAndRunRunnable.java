/*
 * When run, clears the flag on the Settings singleton and then removes the stored callback from
 * the service, in that order.
 */
package unnamed;

public final class ClearFlagAndRunRunnable implements Runnable {
    public final Service service;
    public final Callback callback;

    public ClearFlagAndRunRunnable(Service service, Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Settings.getInstance().flag = false;
        this.service.removeCallback(this.callback);
    }
}
