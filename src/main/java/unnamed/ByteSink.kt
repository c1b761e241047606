/*
 * Declares a buffered byte sink that is both a DataSink and an NIO WritableByteChannel, and
 * exposes its SegmentBuffer through buffer(). Every write method except writeAll returns the sink,
 * so calls can be chained; writeAll takes a whole DataSource and returns a Long instead. Every
 * method except buffer() is declared to throw IOException, so callers must handle it even for
 * small writes such as writeByte.
 */
package unnamed

import java.io.IOException
import java.nio.channels.WritableByteChannel

interface ByteSink : DataSink, WritableByteChannel {
    fun buffer(): SegmentBuffer
    @Throws(IOException::class)
    override fun flush()
    @Throws(IOException::class)
    fun writeAll(source: DataSource): Long
    @Throws(IOException::class)
    fun writeUtf8(value: String): ByteSink
    @Throws(IOException::class)
    fun writeDecimalLong(value: Long): ByteSink
    @Throws(IOException::class)
    fun writeDecimalInt(value: Int): ByteSink
    @Throws(IOException::class)
    fun emitCompleteSegments(): ByteSink
    @Throws(IOException::class)
    fun writeByte(value: Int): ByteSink
    @Throws(IOException::class)
    fun write(source: ByteArray): ByteSink
    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): ByteSink
    @Throws(IOException::class)
    fun write(byteString: ByteStringValue): ByteSink
    @Throws(IOException::class)
    fun writeIntLe(value: Int): ByteSink
    @Throws(IOException::class)
    fun writeLongLe(value: Long): ByteSink
}
