// Stand-in for Spotify App Remote's CallResult (spotify-app-remote): the answer to one call, handed to its callback on the main thread.
package com.spotify.protocol.client;

import android.os.Handler;
import android.os.Looper;

public class CallResult<T> {
    public interface ResultCallback<T> {
        void onResult(T data);
    }

    private final T result;

    public CallResult(T result) {
        this.result = result;
    }

    public CallResult<T> setResultCallback(ResultCallback<T> callback) {
        // Always hands over the result; the library's CallResult can also end in an error,
        // reported through a setErrorCallback that this class lacks.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        return this;
    }
}
