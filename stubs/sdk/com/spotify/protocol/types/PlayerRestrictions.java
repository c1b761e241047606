// Stand-in for Spotify App Remote's PlayerRestrictions (spotify-app-remote): which skips the player allows.
package com.spotify.protocol.types;

/**
 * Only the two skip flags exist here; the library's class also has canSeek, canToggleShuffle,
 * canRepeatTrack and canRepeatContext.
 */
public class PlayerRestrictions {
    public final boolean canSkipNext;
    public final boolean canSkipPrev;

    public PlayerRestrictions(boolean canSkipNext, boolean canSkipPrev) {
        this.canSkipNext = canSkipNext;
        this.canSkipPrev = canSkipPrev;
    }
}
