/*
 * Finds a byte position for a target time by bisection. The constructor hands BisectingSeeker a
 * time converter, a PsTimestampSeeker, the duration, duration + 1, the byte range 0 to length and
 * fixed settings. Each probe peeks up to 20000 bytes at the current position and scans for
 * four-byte start values of 442. It reads and adjusts each header's timestamp, then reports an
 * overestimate, a found position, an underestimate, or NO_TIMESTAMP when it found no timestamp.
 * resetSeekState drops the scratch bytes between seeks.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class MpegPsSeeker extends BisectingSeeker {

    public MpegPsSeeker(TimeAdjuster timeAdjuster, long duration, long length) {
        super(new BisectingSeeker.TimeConverter(), new PsTimestampSeeker(timeAdjuster), duration, duration + 1L, 0L, length, 188L, 1000);
    }

    public static final class PsTimestampSeeker implements BisectingSeeker.PositionSearch {
        public final TimeAdjuster dataSource;
        public final ParsableBytes scratch;

        public PsTimestampSeeker(TimeAdjuster timeAdjuster) {
            this.dataSource = timeAdjuster;
            this.scratch = new ParsableBytes();
        }

        @Override
        public final BisectingSeeker.SearchResult seekPosition(SeekableInput input, long targetTimestamp) throws IOException {
            long position = input.getPosition();
            // The window never runs past the end of the input; with 5000 bytes left, the peek is
            // 5000 bytes.
            int bytesToSearch = (int) Math.min(20000L, input.getLength() - position);
            this.scratch.reset(bytesToSearch);
            input.peekFully(this.scratch.data, 0, bytesToSearch);
            ParsableBytes buffer = this.scratch;
            int packetEnd = -1;
            // -9223372036854775807 is the "no timestamp yet" sentinel, both for lastTimestamp and
            // for a readScr result that is to be ignored.
            long lastTimestamp = -9223372036854775807L;
            int packetStart = -1;
            // Walk the pack headers, keeping the last timestamp that is not past the target.
            while (true) {
                // A start value needs four bytes, so a shorter tail ends the scan.
                if (buffer.limit - buffer.position < 4) {
                    break;
                }
                byte[] data = buffer.data;
                int offset = buffer.position;
                if (MpegPsSeeker.readBigEndianInt(data, offset) != 442) {
                    // On no match, the scan slides by one byte and tests again.
                    buffer.skip(1);
                } else {
                    buffer.skip(4);
                    long scr = PsTimestampReader.readScr(buffer);
                    if (scr != -9223372036854775807L) {
                        long timestamp = this.dataSource.adjust(scr);
                        if (timestamp > targetTimestamp) {
                            // If the very first timestamp is already past the target, the target
                            // lies earlier than this window.
                            if (lastTimestamp == -9223372036854775807L) {
                                return BisectingSeeker.SearchResult.overestimated(timestamp, position);
                            }
                            // Otherwise the target falls between the previously accepted header
                            // and this one, so the offset recorded for the earlier header is
                            // returned.
                            return BisectingSeeker.SearchResult.targetFound(position + ((long) packetStart));
                        } else if (100000 + timestamp > targetTimestamp) {
                            return BisectingSeeker.SearchResult.targetFound(position + ((long) buffer.position));
                        } else {
                            packetStart = buffer.position;
                            lastTimestamp = timestamp;
                        }
                    }
                    // With fewer than ten bytes left the header cannot be skipped whole, so the
                    // scan jumps to the end.
                    int limit = buffer.limit;
                    if (limit - buffer.position < 10) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skip(9);
                        // Only the low three bits count; a byte of 250 gives 2 bytes to skip.
                        int stuffingLength = buffer.readUnsignedByte() & 7;
                        if (buffer.limit - buffer.position < stuffingLength) {
                            buffer.setPosition(limit);
                        } else {
                            buffer.skip(stuffingLength);
                            int headerLimit = buffer.limit;
                            int headerOffset = buffer.position;
                            if (headerLimit - headerOffset >= 4) {
                                // A following 443 block is skipped by its two-byte length. If that
                                // length overruns the window, the scan ends instead.
                                if (MpegPsSeeker.readBigEndianInt(buffer.data, headerOffset) == 443) {
                                    buffer.skip(4);
                                    int headerLength = buffer.readUnsignedShort();
                                    if (buffer.limit - buffer.position < headerLength) {
                                        buffer.setPosition(limit);
                                    } else {
                                        buffer.skip(headerLength);
                                    }
                                }
                                // Skips following packets whose first three bytes are 0, 0, 1,
                                // other than 442 and 441, each by its two-byte length. A length of
                                // 300 with 100 bytes left stops the scan at the limit.
                                while (true) {
                                    int packetLimit = buffer.limit;
                                    int packetOffset = buffer.position;
                                    if (packetLimit - packetOffset >= 4) {
                                        byte[] packetData = buffer.data;
                                        int startCode = MpegPsSeeker.readBigEndianInt(packetData, packetOffset);
                                        if (startCode != 442 && startCode != 441) {
                                            if (startCode >>> 8 != 1) {
                                                break;
                                            }
                                            buffer.skip(4);
                                            if (buffer.limit - buffer.position < 2) {
                                                buffer.setPosition(limit);
                                                break;
                                            }
                                            buffer.setPosition(Math.min(buffer.limit, buffer.readUnsignedShort() + buffer.position));
                                        } else {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                buffer.setPosition(limit);
                            }
                        }
                    }
                    // packetEnd marks the end of the last header and its packets, the offset
                    // reported with an underestimate.
                    packetEnd = buffer.position;
                }
            }
            // Every timestamp in the window was too early, so the last one and its end offset are
            // reported.
            if (lastTimestamp != -9223372036854775807L) {
                return BisectingSeeker.SearchResult.underestimated(lastTimestamp, position + ((long) packetEnd));
            }
            return BisectingSeeker.SearchResult.NO_TIMESTAMP;
        }

        @Override
        public final void resetSeekState() {
            // Swaps in the empty array so the peeked bytes are not kept.
            ParsableBytes buffer = this.scratch;
            byte[] empty = ByteArrays.EMPTY;
            Objects.requireNonNull(buffer);
            buffer.reset(empty, empty.length);
        }
    }

    public static int readBigEndianInt(byte[] data, int offset) {
        // Reads big-endian, so the bytes 0, 0, 1, 186 give 256 + 186 = 442.
        return (data[offset + 3] & 255) | (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8;
    }
}
