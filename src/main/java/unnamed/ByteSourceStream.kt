/*
 * A closeable byte source that reads into a Buffer, exposes a timeout, and may throw IOException.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

internal interface ByteSourceStream : Closeable {
    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    fun timeout(): Timeout
}
