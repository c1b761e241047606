/*
 * A deferred task whose kind picks one of two actions. Kind 0 forwards value and payload to the
 * target's a. Any other kind treats target as a set of listener entries and payload as the action
 * to run on each entry.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public DispatchRunnable(Object target, int value, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((androidx.profileinstaller.b.c) this.target).a(this.value, this.payload);
                return;
            default:
                CopyOnWriteArraySet<ListenerRegistry.Entry> entries = (CopyOnWriteArraySet<ListenerRegistry.Entry>) this.target;
                int flag = this.value;
                ListenerRegistry.Action action = (ListenerRegistry.Action) this.payload;
                for (ListenerRegistry.Entry entry : entries) {
                    if (!entry.released) {
                        // A flag of -1 marks the entry dirty without adding a flag. Iterating a
                        // CopyOnWriteArraySet walks a snapshot, so entries added during the loop
                        // are not visited.
                        if (flag != -1) {
                            entry.flags.add(flag);
                        }
                        entry.dirty = true;
                        action.invoke(entry.listener);
                    }
                }
                return;
        }
    }

    public final Object payload;
}
