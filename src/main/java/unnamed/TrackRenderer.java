/*
 * A PlaybackComponent contract with calls to prepare, enable, start, stop, disable, reset and
 * release a renderer, plus a format query. TrackSelection names chosen track indices within a
 * TrackSet.
 */
package unnamed;

public interface TrackRenderer extends PlaybackComponent {

    public static final class TrackSelection {
        public final TrackSet trackGroup;
        public final int[] tracks;
        public final int type;

        /**
         * The varargs form fixes type at 0. Both forms keep the caller's array without copying it,
         * so later edits to that array show through.
         */
        public TrackSelection(TrackSet trackGroup, int... tracks) {
            this.trackGroup = trackGroup;
            this.tracks = tracks;
            this.type = 0;
        }

        public TrackSelection(TrackSet trackGroup, int[] tracks, int type) {
            this.trackGroup = trackGroup;
            this.tracks = tracks;
            this.type = type;
        }
    }

    interface Marker {}

    void disable();

    void enable();

    com.google.android.exoplayer2.m getFormat();

    void prepare();

    void release();

    void reset();

    void start();

    void stop();
}
