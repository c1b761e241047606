/*
 * Bundles the result of a chord transposition: the new key, a capo flag, a player-playing flag,
 * and the chord names and Chord objects. The arrays must be non-null. They are stored and returned
 * as given, without copies, so changes made through a getter reach this object.
 */
package app.fenvezo.domain.model.backend;

import app.fenvezo.domain.model.Chord;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransposeChordResponse {
    private int newKey;
    private boolean useCapo;
    private boolean isExoPlayerPlaying;
    private final String[] chordNames;
    private final Chord[] chords;

    public static final int $stable = 8;

    public TransposeChordResponse(int newKey, boolean useCapo, boolean isExoPlayerPlaying, String[] chordNames, Chord[] chords) {
        Intrinsics.checkNotNullParameter(chordNames, "chordNames");
        Intrinsics.checkNotNullParameter(chords, "chords");
        this.newKey = newKey;
        this.useCapo = useCapo;
        this.isExoPlayerPlaying = isExoPlayerPlaying;
        this.chordNames = chordNames;
        this.chords = chords;
    }

    // Bit 2 of the mask means useCapo was left out and defaults to false.
    public TransposeChordResponse(int newKey, boolean useCapo, boolean isExoPlayerPlaying, String[] chordNames, Chord[] chords, int defaultsMask, DefaultConstructorMarker marker) {
        // Only bit 2 is tested. A mask of 2 forces useCapo to false whatever was passed, a mask of
        // 0 keeps the argument, and other bits change nothing. The marker argument is unused.
        this(newKey, (defaultsMask & 2) != 0 ? false : useCapo, isExoPlayerPlaying, chordNames, chords);
    }

    public final String[] getChordNames() {
        return this.chordNames;
    }

    public final Chord[] getChords() {
        return this.chords;
    }

    public final int getNewKey() {
        return this.newKey;
    }

    public final boolean getUseCapo() {
        return this.useCapo;
    }

    public final boolean isExoPlayerPlaying() {
        return this.isExoPlayerPlaying;
    }

    public final void setExoPlayerPlaying(boolean isExoPlayerPlaying) {
        this.isExoPlayerPlaying = isExoPlayerPlaying;
    }

    public final void setNewKey(int newKey) {
        this.newKey = newKey;
    }

    public final void setUseCapo(boolean useCapo) {
        this.useCapo = useCapo;
    }
}
