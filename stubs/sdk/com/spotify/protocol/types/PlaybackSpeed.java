// Stand-in for Spotify App Remote's PlaybackSpeed (spotify-app-remote): a playback speed and the podcast speeds the player offers.
package com.spotify.protocol.types;

public class PlaybackSpeed {
    public enum PodcastPlaybackSpeed {
        PLAYBACK_SPEED_50(50), PLAYBACK_SPEED_80(80), PLAYBACK_SPEED_100(100), PLAYBACK_SPEED_120(120),
        PLAYBACK_SPEED_150(150), PLAYBACK_SPEED_200(200), PLAYBACK_SPEED_300(300);

        private final int value;

        PodcastPlaybackSpeed(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public final int playbackSpeed;

    public PlaybackSpeed(int playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }
}
