/*
 * Shares one BufferBase instance through INSTANCE and adds nothing else.
 */
package unnamed

class EmptyByteBuffer : BufferBase() {
    companion object {
        @JvmField
        val INSTANCE = EmptyByteBuffer()
    }
}
