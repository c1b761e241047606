// Stand-in for Spotify App Remote's SpotifyAppRemote (spotify-app-remote): connects to one local player that plays no sound and keeps track, position, pause and speed.
package com.spotify.android.appremote.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.PlaybackSpeed;
import com.spotify.protocol.types.PlayerRestrictions;
import com.spotify.protocol.types.PlayerState;
import com.spotify.protocol.types.Track;
import java.util.ArrayList;
import java.util.List;

public class SpotifyAppRemote {
    private static final LocalPlayer PLAYER = new LocalPlayer();

    private boolean connected = true;

    public static void connect(Context context, ConnectionParams params, Connector.ConnectionListener listener) {
        // Always reports success on the next main-loop turn and ignores context and params; the
        // library connects to the installed Spotify app and can call onFailure instead.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConnected(new SpotifyAppRemote()));
    }

    public static void disconnect(SpotifyAppRemote spotifyAppRemote) {
        if (spotifyAppRemote != null) {
            spotifyAppRemote.connected = false;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public PlayerApi getPlayerApi() {
        return PLAYER;
    }

    /** The player's state lives as long as the process, like the Spotify app beside this one. */
    static class LocalPlayer implements PlayerApi {
        private final List<Subscription<PlayerState>> subscriptions = new ArrayList<>();
        private String uri;
        private boolean paused = true;
        private long position;
        private long since = SystemClock.uptimeMillis();
        private float speed = 1f;

        private synchronized long position() {
            return paused ? position : position + (long) ((SystemClock.uptimeMillis() - since) * speed);
        }

        private synchronized PlayerState state() {
            // Both skips are always allowed here, whatever the track; the library reports the
            // player's actual restrictions.
            return new PlayerState(uri == null ? null : new Track(uri), paused, paused ? 0f : speed, position(),
                    new PlayerRestrictions(true, true));
        }

        private synchronized CallResult<Empty> changed(long newPosition, boolean newPaused) {
            position = newPosition;
            since = SystemClock.uptimeMillis();
            paused = newPaused;
            PlayerState state = state();
            for (Subscription<PlayerState> subscription : subscriptions) {
                subscription.deliver(state);
            }
            return new CallResult<>(new Empty());
        }

        @Override
        public synchronized CallResult<Empty> play(String uri) {
            this.uri = uri;
            return changed(0, false);
        }

        @Override
        public synchronized CallResult<Empty> pause() {
            return changed(position(), true);
        }

        @Override
        public synchronized CallResult<Empty> resume() {
            return changed(position(), false);
        }

        @Override
        public synchronized CallResult<Empty> seekTo(long positionMs) {
            return changed(positionMs, paused);
        }

        @Override
        public synchronized CallResult<Empty> setPodcastPlaybackSpeed(PlaybackSpeed.PodcastPlaybackSpeed podcastPlaybackSpeed) {
            long now = position();
            speed = podcastPlaybackSpeed.getValue() / 100f;
            return changed(now, paused);
        }

        @Override
        public CallResult<PlayerState> getPlayerState() {
            return new CallResult<>(state());
        }

        @Override
        public synchronized Subscription<PlayerState> subscribeToPlayerState() {
            Subscription<PlayerState> subscription = new Subscription<>();
            subscriptions.add(subscription);
            subscription.deliver(state());
            return subscription;
        }
    }
}
