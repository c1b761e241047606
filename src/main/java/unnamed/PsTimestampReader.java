/*
 * Holds the state for reading MPEG program stream timestamps: the first and last system clock
 * reference values, a duration, sync flags and a scratch buffer. readScr decodes a clock reference
 * at the buffer's read position without advancing it. reset empties the buffer, marks the reader
 * as synced and signals the extractor output.
 */
package unnamed;

import java.util.Objects;

public final class PsTimestampReader {
    public final mb4 timestamp;
    public long firstScrValue;
    public long lastScrValue;
    public boolean hasOutput;
    public boolean synced;
    public boolean waitingForSync;
    public long durationUs;
    public final uk2 buffer;

    public PsTimestampReader() {
        super();
        this.timestamp = new mb4(0L);
        // Long.MIN_VALUE + 1 marks a value as not yet known.
        this.firstScrValue = -9223372036854775807L;
        this.lastScrValue = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.buffer = new uk2();
    }

    public static long readScr(uk2 data) {
        int position = data.b;
        // Needs 9 readable bytes; with fewer bytes, or any marker bit not as expected, the method
        // returns the not-known marker.
        if (data.c - position < 9) {
            return -9223372036854775807L;
        }
        byte[] scrBuffer = new byte[9];
        data.d(scrBuffer, 0, scrBuffer.length);
        // The read position is restored so the caller still sees these bytes.
        data.D(position);
        if ((scrBuffer[0] & 196) != 68 || (scrBuffer[2] & 4) != 4 || (scrBuffer[4] & 4) != 4 || (scrBuffer[5] & 1) != 1 || (scrBuffer[8] & 3) != 3) {
            return -9223372036854775807L;
        }
        long scrValue = 0L;
        // Joins bit groups from bytes 0 to 4 while skipping marker bits: 3 + 2 + 8 + 5 + 2 + 8 + 5
        // = 33 bits, with the top bit at position 32.
        scrValue |= ((long)scrBuffer[0] & 56L) >> 3 << 30;
        scrValue |= ((long)scrBuffer[0] & 3L) << 28;
        scrValue |= ((long)scrBuffer[1] & 255L) << 20;
        scrValue |= ((long)scrBuffer[2] & 248L) >> 3 << 15;
        scrValue |= ((long)scrBuffer[2] & 3L) << 13;
        scrValue |= ((long)scrBuffer[3] & 255L) << 5;
        return scrValue | ((long)scrBuffer[4] & 248L) >> 3;
    }

    public final void reset(dy0 extractorOutput) {
        byte[] data = dk4.f;
        Objects.requireNonNull(this.buffer);
        this.buffer.B(data, data.length);
        this.synced = true;
        extractorOutput.k();
    }

    public final int readBigEndianInt(byte[] data, int off) {
        // Reads four bytes big-endian: bytes 12 34 56 78 give 0x12345678.
        int result = (data[off] & 255) << 24 | (data[off + 1] & 255) << 16 | (data[off + 2] & 255) << 8;
        result |= data[off + 3] & 255;
        return result;
    }
}
