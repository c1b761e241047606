/*
 * Plays timed lyrics and chords, given as (time, text) pairs, on a java.util.Timer. Position is
 * tracked as basePosition plus the wall time since startTimeMillis, scaled by playbackSpeed.
 * recalculateIndexes moves lyricIndex and chordIndex to the entries around the position, adjusted
 * by offset. startTimer then schedules a repeating progress task plus one task per upcoming lyric
 * and chord, each posting an EventBus event, so indexes should be recalculated before it runs.
 * updatePosition stops the timer, recalculates forward and refreshes position.
 */
package unnamed;

import app.fenvezo.domain.model.Chord;

import android.util.Log;
import android.util.Pair;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public final class LyricsPlayback extends LyricsPlayerBase {
    /**
     * Wall time of the last startTimer call; 0 means playback never started, and updatePosition
     * then leaves position alone.
     */
    public long startTimeMillis = 0L;
    public long basePosition = 0L;
    /**
     * Lyric and chord indexes at which startTimer begins scheduling; kept by recalculateIndexes.
     */
    public int lyricIndex = 0;
    public int chordIndex = 0;
    /**
     * Multiplier on elapsed time: at 2.0, every scheduled delay and the progress period are
     * halved.
     */
    public double playbackSpeed = 1.0D;

    public LyricsPlayback(List<Pair<Long, String>> lyrics, List<Pair<Long, String>> chords) {
        super(lyrics, chords);
    }

    public final void updatePosition() {
        // Read before cancelTimer so that a running session can still be detected afterwards.
        boolean isRunning = this.timer != null;
        this.cancelTimer();
        this.recalculateIndexes(1);

        if (isRunning && this.startTimeMillis != 0L) {
            long now = System.currentTimeMillis();
            // Example: basePosition 10000, 2000 ms elapsed and speed 1.5 give 13000.
            long position = this.basePosition + (long) ((double) (now - this.startTimeMillis) * this.playbackSpeed);
            this.position = position;
        }
    }

    // index: 1 searches forward, 2 searches backward
    public final void recalculateIndexes(int index) {
        boolean lyricIndexFound = false;
        boolean chordIndexFound = false;

        if (index == 1) {
            Log.d("LyricsPlaybackV21Impl", "recalculateIndexes: " + "FORWARD");
            // Picks the first lyric from lyricIndex whose time minus offset reaches the position,
            // skipping times of -1. With offset 200, position 5000 and times 4000, 5100, 5300,
            // index 2 wins.
            for (int i = this.lyricIndex; i < this.lyrics.size(); ++i) {
                if (this.lyrics.get(i).first - this.offset >= this.position && this.lyrics.get(i).first != -1L) {
                    this.lyricIndex = i;
                    lyricIndexFound = true;
                    break;
                }
            }

            for (int i = this.chordIndex; i < this.chords.size(); ++i) {
                if (this.chords.get(i).first - this.offset >= this.position) {
                    this.chordIndex = i;
                    chordIndexFound = true;
                    break;
                }
            }
        } else if (index == 2) {
            Log.d("LyricsPlaybackV21Impl", "recalculateIndexes: " + "BACKWARD");
            // The backward search runs only when the index is inside the list; otherwise the
            // fallback of 0 applies.
            if (this.lyricIndex < this.lyrics.size()) {
                for (int i = this.lyricIndex; i >= 0; --i) {
                    if (this.lyrics.get(i).first - this.offset <= this.position && this.lyrics.get(i).first != -1L) {
                        this.lyricIndex = i != 0 ? i : 0;
                        lyricIndexFound = true;
                        break;
                    }
                }
            }

            if (this.chordIndex < this.chords.size()) {
                for (int i = this.chordIndex; i >= 0; --i) {
                    if (this.chords.get(i).first - this.offset <= this.position) {
                        // Lands one past the last chord at or before the position, so that chord
                        // is not rescheduled; a match at index 0 stays 0.
                        this.chordIndex = i != 0 ? i + 1 : 0;
                        chordIndexFound = true;
                        break;
                    }
                }
            }
        }

        if (!lyricIndexFound) {
            Log.d("LyricsPlaybackV21Impl", "LyricsIndex: notFound");
            int fallbackIndex;
            if (index == 2) {
                fallbackIndex = 0;
            } else {
                // A forward miss falls back to the last entry, which is -1 for an empty list.
                fallbackIndex = this.lyrics.size() - 1;
            }
            this.lyricIndex = fallbackIndex;
        }

        if (!chordIndexFound) {
            Log.d("LyricsPlaybackV21Impl", "ChordIndex: notFound");
            int fallbackChordIndex;
            if (index == 2) {
                fallbackChordIndex = 0;
            } else {
                fallbackChordIndex = this.chords.size() - 1;
            }

            this.chordIndex = fallbackChordIndex;
        }

    }

    public final void startTimer(final long position) {
        this.startTimeMillis = System.currentTimeMillis();
        this.basePosition = position;
        Log.d("LyricsPlaybackV21Impl", "startTimer: " + position);

        // An existing timer is reused, so tasks already scheduled on it remain.
        if (this.timer == null) {
            this.timer = new Timer();
        }

        // Fires at once and then every 1000/playbackSpeed ms (500 at speed 2), recomputing
        // position with the same formula as updatePosition.
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public final void run() {
                long now = System.currentTimeMillis();
                long position = LyricsPlayback.this.basePosition + (long) ((double) (now - LyricsPlayback.this.startTimeMillis) * playbackSpeed);
                LyricsPlayback.super.position = position;
                Log.d("LyricsPlaybackV21Impl", "run: " + LyricsPlayback.super.position);
                int percent = 0;

                // A non-positive duration keeps the percent at 0.
                if (LyricsPlayback.super.duration > 0L) {
                    percent = (int) (100L * LyricsPlayback.super.position / LyricsPlayback.super.duration);

                }

                if (percent >= 100) {
                    // Cancels only this progress task; lyric and chord tasks on the timer keep
                    // running.
                    this.cancel();
                } else {
                    ProgressListener progressListener = LyricsPlayback.super.progressListener;
                    if (progressListener != null) {
                        progressListener.onProgress(percent);
                    }
                }

            }
        }, 0L, (int) (1000.0D / playbackSpeed));
        boolean unmatchedLineSkipped = false;

        int i;
        int delay;
        for (i = lyricIndex; i < lyrics.size(); ++i) {
            Pair<Long, String> lyric = lyrics.get(i);

            // Delay counts from startTimeMillis: a line at 12000, with base 10000, offset 0 and
            // speed 2, fires 1000 ms after start.
            delay = (int) ((double) (lyric.first - this.basePosition - this.offset) / playbackSpeed);
            if (lyric.first == -1L) {
                delay = -1;
            }

            // lines already passed are only shown again in special cases
            if (delay < 0) {
                // A past line is considered only at index 0 or once an earlier past line failed
                // the Chord pattern. If it matches, it fires at once; if not, it records that
                // failure and is skipped.
                if (i != 0 && !unmatchedLineSkipped) {
                    continue;
                }
                if (!Chord.CREATOR.getPattern().matcher(lyric.second).find()) {
                    unmatchedLineSkipped = true;
                    continue;
                }
                delay = 0;
            }

            // The loop variable is not effectively final, so its value reaches the anonymous task
            // through an AtomicInteger copied in the initializer.
            final AtomicInteger indexHolder = new AtomicInteger(i);
            this.timer.schedule(new TimerTask() {
                public int index;

                {
                    this.index = indexHolder.get();
                }

                @Override
                public final void run() {
                    // Sets the shared currentIndex that later chord events report.
                    LyricsPlayback.super.currentIndex = this.index;
                    EventBus.getDefault().post(new LyricChangedEvent(this.index));
                }
            }, new Date(this.startTimeMillis + (long) delay));
        }

        for (i = chordIndex; i < chords.size(); ++i) {
            final Pair<Long, String> chord = this.chords.get(i);
            delay = (int) ((double) (chord.first - this.basePosition - this.offset) / playbackSpeed);
            // Chords already passed are never scheduled; unlike lyrics, none is replayed.
            if (delay >= 0) {
                final AtomicInteger indexHolder = new AtomicInteger(i);
                this.timer.schedule(new TimerTask() {
                    public int index;

                    {
                        this.index = indexHolder.get();
                    }

                    @Override
                    public final void run() {
                        // currentIndex is read when the chord fires, so the event carries the
                        // lyric active at that moment.
                        AtomicInteger currentIndexHolder = new AtomicInteger(LyricsPlayback.super.currentIndex);
                        EventBus.getDefault().post(new ChordActiveEvent(chord.second, currentIndexHolder.get(), this.index));
                    }
                }, new Date(this.startTimeMillis + (long) delay));
            }
        }

    }

}
