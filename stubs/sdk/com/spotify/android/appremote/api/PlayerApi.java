// Stand-in for Spotify App Remote's PlayerApi (spotify-app-remote): control of the player, here the local one in SpotifyAppRemote.
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.PlaybackSpeed;
import com.spotify.protocol.types.PlayerState;

/**
 * Only these calls exist here; the library's PlayerApi also offers skipping, queueing, shuffle and
 * repeat.
 */
public interface PlayerApi {
    CallResult<Empty> play(String uri);

    CallResult<Empty> pause();

    CallResult<Empty> resume();

    CallResult<Empty> seekTo(long positionMs);

    CallResult<Empty> setPodcastPlaybackSpeed(PlaybackSpeed.PodcastPlaybackSpeed podcastPlaybackSpeed);

    CallResult<PlayerState> getPlayerState();

    Subscription<PlayerState> subscribeToPlayerState();
}
