/*
 * Holds the lyric and chord lists, the playback position, the offset and the timer that concrete
 * players share. The only behaviour here is stopping the current java.util.Timer, through refresh
 * or cancelTimer.
 */
package unnamed;

import android.util.Pair;

import java.util.List;
import java.util.Timer;

/**
 * State shared by the timed lyric players: the (time, text) lines and (time, chord) entries, the
 * position and duration in ms, the offset of the lyrics against the recording, the line now sung,
 * and the timer that drives playback.
 */
public abstract class LyricsPlayerBase {
    public final List<Pair<Long, String>> lyrics;
    public final List<Pair<Long, String>> chords;
    /** The same (time, chord) entries, as the adapter reads them. */
    public final List<Pair<Long, String>> chordPairs;
    public long position = 0L;
    public long duration = 0L;
    public long offset = 0L;
    public int currentIndex = 0;
    public int reportedLyricIndex = 0;
    public Timer timer;
    public ProgressListener progressListener;

    public LyricsPlayerBase(List<Pair<Long, String>> lyrics, List<Pair<Long, String>> chords) {
        this.lyrics = lyrics;
        this.chords = chords;
        // chordPairs is the same list object as chords, not a copy, so a change made through one
        // is seen through the other.
        this.chordPairs = chords;
    }

    /** Stops every scheduled task; the position stays where it is. */
    public final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            // A cancelled Timer cannot schedule again, so the field is cleared and a new Timer
            // must be created before the next scheduling. The null check makes repeated calls
            // harmless.
            this.timer = null;
        }
    }

    /** Drops the tasks scheduled for the old position, after a jump or when the list goes away. */
    public final void refresh() {
        this.cancelTimer();
    }

    /** Told the playback progress in percent. */
    public interface ProgressListener {
        void onProgress(int percent);
    }
}
