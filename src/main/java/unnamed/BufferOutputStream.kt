/*
 * Adapts a SegmentBuffer to OutputStream, passing single bytes and array slices straight to the
 * buffer.
 */
package unnamed

import java.io.OutputStream

/** A write-only stream which wraps a [SegmentBuffer]. */
public class BufferOutputStream internal constructor(
    @JvmField val buffer: SegmentBuffer,
) : OutputStream() {

    override fun write(b: Int) {
        buffer.writeByte(b)
    }

    override fun write(data: ByteArray, off: Int, len: Int) {
        buffer.write(data, off, len)
    }

    /**
     * close and flush are no-ops, so writes after close still reach the buffer.
     */
    override fun close() = Unit

    override fun flush() = Unit

    override fun toString() = "$buffer.outputStream()"
}
