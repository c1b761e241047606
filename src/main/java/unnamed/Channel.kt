/*
 * Merges the send and receive sides into one channel type, whose companion holds a default buffer
 * capacity read from a JVM system property.
 */
package unnamed

/**
 * 协程之间收发数据的管道。
 */
public interface Channel<E> : SendChannel<E>, ReceiveChannel<E> {
    companion object Factory {
        /**
         * 默认缓冲容量，默认64
         *
         * 可以通过 JVM 属性 `kotlinx.coroutines.channels.defaultBuffer` 修改，取值范围 1..2147483646
         */
        val DEFAULT_BUFFER_CAPACITY: Int = systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646)

    }
}
