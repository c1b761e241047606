/*
 * Each get() call returns a new, unstarted HandlerThread named from the result of a.p, given the
 * stored kind and a fixed adapter prefix.
 */
package unnamed;

import android.os.HandlerThread;

public final class MediaCodecThreadFactory implements h04 {
    @Override // unnamed.h04
    public final Object get() {
        int kind = this.kind;
        return new HandlerThread(com.google.android.exoplayer2.mediacodec.a.p(kind, "ExoPlayer:MediaCodecAsyncAdapter:"));
    }

    public MediaCodecThreadFactory(int kind) {
        this.kind = kind;
    }

    public final int kind;
}
