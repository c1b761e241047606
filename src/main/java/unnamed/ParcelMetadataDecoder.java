/*
 * Decodes one input buffer at a time into cue sets: it unmarshals the bytes as a Parcel, reads a
 * Bundle, and turns the Bundle's "c" parcelable list into ge0 cues. state tracks the single input
 * buffer: 0 means free, 1 means handed out by c(), and 2 means queued by d(). b() parses a queued
 * buffer into a pooled output and returns state to 0. Two output buffers circulate through
 * outputQueue, and each puts itself back when released. flush resets the input; c, d, flush and b
 * each check !released first.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ParcelMetadataDecoder implements tz3 {


    public final he0 parcelParser = new he0();
    public final vz3 inputBuffer = new vz3();
    public final ArrayDeque outputQueue = new ArrayDeque();

    public boolean released;
    public int state = 0;

    /**
     * Single-event subtitle: its one event time is timeUs, and its cues apply from that time on.
     */
    public static final class CueSet implements sz3 {
        public final long timeUs;
        public final si1<ge0> cues;


        public CueSet(long timeUs, si1<ge0> cues) {
            this.timeUs = timeUs;
            this.cues = cues;
        }

        public final int d() {
            return 1;
        }

        public final long b(int index) {
            ng.a(index == 0);
            return this.timeUs;
        }

        /**
         * Returns 0 while timeUs is still before the event, and -1 once the event time is reached
         * or passed.
         */
        public final int a(long timeUs) {
            return this.timeUs > timeUs ? 0 : -1;
        }

        /**
         * Returns the cues for any time at or after timeUs, and s13.e for earlier times.
         */
        public final List<ge0> c(long timeUs) {
            return timeUs >= this.timeUs ? this.cues : (si1) s13.e;
        }
    }

    public ParcelMetadataDecoder() {
        int i = 0;

        // Fills the pool with two output buffers, then sets state to 0.
        while (true) {
            if (i >= 2) {
                this.state = 0;
                return;
            }
            this.outputQueue.addFirst(new wz3() {
                // On release, checks that the pool is not full and does not already hold this
                // buffer, clears the buffer with j, and puts it back, so each buffer sits in the
                // pool at most once.
                public final void i() {
                    ng.i(ParcelMetadataDecoder.this.outputQueue.size() < 2);
                    ng.a(!ParcelMetadataDecoder.this.outputQueue.contains(this));
                    j();
                    ParcelMetadataDecoder.this.outputQueue.addFirst(this);
                }
            });

            ++i;
        }
    }

    public final void a(long position) {
    }

    public final vz3 c() throws DecoderException {
        ng.i(!this.released);
        vz3 buffer;
        // Only one input buffer exists, so c returns null while it is handed out or queued.
        if (this.state != 0) {
            buffer = null;
        } else {
            this.state = 1;
            buffer = this.inputBuffer;
        }

        return buffer;
    }

    public final void d(Object o) throws DecoderException {

        vz3 buffer = (vz3) o;
        ng.i(!this.released);
        // Queuing requires state 1 and the very buffer returned by c; anything else trips the
        // checks.
        ng.i(this.state == 1);
        ng.a(this.inputBuffer == buffer);
        this.state = 2;
    }

    public final void flush() {

        ng.i(!this.released);
        this.inputBuffer.i();
        this.state = 0;

    }

    public final wz3 b() throws DecoderException {
        ng.i(!this.released);
        wz3 oBuffer = null;
        // b returns null when no input is queued or when both outputs are in use.
        if (this.state == 2 && !this.outputQueue.isEmpty()) {
            oBuffer = (wz3)this.outputQueue.removeFirst();
            // An input carrying flag 4 passes that flag to the output without any parsing.
            if (this.inputBuffer.f(4)) {
                oBuffer.e(4);
            } else {
                DecoderInputBuffer input = this.inputBuffer;
                long timeUs = input.e;

                he0 parser = this.parcelParser;
                ByteBuffer data = input.c;
                Objects.requireNonNull(data);
                byte[] bytes = data.array();
                Objects.requireNonNull(parser);
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                Bundle bundle = parcel.readBundle(Bundle.class.getClassLoader());
                // The Parcel is recycled once the Bundle is read; the Bundle must hold a "c" list.
                parcel.recycle();

                ArrayList parcelableArrayList = bundle.getParcelableArrayList("c");
                Objects.requireNonNull(parcelableArrayList);

                si1 cues = qt.a(ge0.s, parcelableArrayList);

                CueSet cueSet = new CueSet(timeUs, cues);
                oBuffer.k(input.e, cueSet, 0L);

            }
            // In both branches the input buffer is cleared and becomes available to c again.
            this.inputBuffer.i();
            this.state = 0;
        }
        return oBuffer;
    }

    public final void release() {
        this.released = true;
    }
}
