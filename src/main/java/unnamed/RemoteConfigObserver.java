/*
 * Each update re-reads two settings from the owner's store. The boolean usage_tracking_enabled,
 * default false, drives Analytics.enabled and notifies the Analytics client. The first list found
 * under usage_tracking_exclude among the store's providers becomes Analytics.excludedEvents.
 * RemoteConfig2 calls update once itself right after registering.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Applies the usage tracking settings whenever the configuration changes.
 */
public final class RemoteConfigObserver implements Observer {

    public final RemoteConfig2 owner;

    public RemoteConfigObserver(RemoteConfig2 owner) {
        this.owner = owner;
    }

    @Override
    public final void update(Observable observable, Object data) {
        boolean enabled = this.owner.settings.getBoolean("usage_tracking_enabled", false);
        // The client is told only on an actual change, and only if a client exists. Enabling
        // submits task 1 with the current time; disabling submits task 2 with 0. Anything thrown
        // while submitting is swallowed, so a config change never fails here.
        if (Analytics.enabled != enabled) {
            Analytics.enabled = enabled;
            AnalyticsClient client = Analytics.client;
            if (client != null) {
                if (enabled) {
                    long time = Clock.now();
                    try {
                        client.executor.execute(client.new Task(1, time, null, null, null));
                    } catch (Throwable ignored) {
                    }
                } else {
                    try {
                        client.executor.execute(client.new Task(2, 0L, null, null, null));
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        // Providers are searched in order. The first whose value is a List wins, and null or
        // non-list values are skipped.
        Iterator iterator = this.owner.settings.providers.iterator();
        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            Object value = ((ConfigSource.Provider) iterator.next()).get("usage_tracking_exclude");
            if (value != null && List.class.isInstance(value)) {
                found = List.class.cast(value);
                break;
            }
        }

        Collection excluded = (Collection) found;
        // A missing or empty list resets exclusions to null rather than an empty set. Otherwise
        // the list is copied into a HashSet, which drops duplicates.
        if (excluded != null && !excluded.isEmpty()) {
            Analytics.excludedEvents = new HashSet<>(excluded);
        } else {
            Analytics.excludedEvents = null;
        }
    }
}
