// Stand-in for Spotify App Remote's Subscription (spotify-app-remote): a stream of events, each handed to its callback on the main thread until cancelled.
package com.spotify.protocol.client;

import android.os.Handler;
import android.os.Looper;

public class Subscription<T> {
    public interface EventCallback<T> {
        void onEvent(T data);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile EventCallback<T> callback;
    private volatile boolean canceled;

    public Subscription<T> setEventCallback(EventCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Events are posted, so a callback set right after subscribing still gets the first one. */
    public void deliver(T event) {
        main.post(() -> {
            EventCallback<T> current = callback;
            if (!canceled && current != null) {
                current.onEvent(event);
            }
        });
    }
}
