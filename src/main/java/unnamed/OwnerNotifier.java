/*
 * Forwards lifecycle events to its owner, and the owner's observers are notified only for events
 * that LifecycleTracker.shouldNotify accepts.
 */
package unnamed;

public final class OwnerNotifier implements LifecycleListener {
    public final LifecycleTracker owner;

    public OwnerNotifier(LifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(LifecycleEvent event) {
        if (LifecycleTracker.shouldNotify(this.owner, event)) {
            this.owner.notifyObservers();
        }
    }
}
