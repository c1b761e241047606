// Stand-in for Spotify App Remote's PlayerState (spotify-app-remote): what the player is doing.
package com.spotify.protocol.types;

/**
 * Lacks the library's playbackOptions field, which holds the shuffle and repeat settings.
 */
public class PlayerState {
    public final Track track;
    public final boolean isPaused;
    public final float playbackSpeed;
    public final long playbackPosition;
    public final PlayerRestrictions playbackRestrictions;

    public PlayerState(Track track, boolean isPaused, float playbackSpeed, long playbackPosition,
            PlayerRestrictions playbackRestrictions) {
        this.track = track;
        this.isPaused = isPaused;
        this.playbackSpeed = playbackSpeed;
        this.playbackPosition = playbackPosition;
        this.playbackRestrictions = playbackRestrictions;
    }
}
