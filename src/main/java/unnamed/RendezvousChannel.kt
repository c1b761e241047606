/*
 * Makes offers never fail for lack of a receiver: when the base offer fails, a buffered send node
 * is appended to the queue. On close, queued sends are drained: buffered elements go to
 * onUndeliveredElement and other senders are resumed as closed.
 */
package unnamed

import java.util.ArrayList

import kotlinx.coroutines.internal.UndeliveredElementException

/**
 * 缓冲区永远不会满的 channel，没有接收者时把元素作为缓存节点加入队列
 */
class RendezvousChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    override fun offerInternal(element: E): Any {
        // Each round retries the base offer; the loop ends only by returning success or a Closed
        // token, or by raising an error for an unknown token.
        while (true) {
            val token = super.offerInternal(element)
            when {
                token === OFFER_SUCCESS -> return OFFER_SUCCESS
                /**
                 * 没有等待的接收者，把元素挂到队列尾部
                 */
                token === OFFER_FAILED -> {
                    val node = AbstractSendChannel.SendBuffered(element)
                    var receiver: ReceiveOrClosed<*>?
                    while (true) {
                        val prev = queue.prevNode
                        // Nothing is queued behind a receiver or Closed node at the tail.
                        if (prev is ReceiveOrClosed<*>) {
                            receiver = prev
                            break
                        }
                        if (prev.addNext(node, queue)) {
                            receiver = null
                            break
                        }
                    }
                    // A null receiver means the node was linked, which counts as success.
                    if (receiver == null) return OFFER_SUCCESS
                    if (receiver is Closed<*>) return receiver
                    // 队尾出现了接收者，重新尝试发送
                }
                token is Closed<*> -> return token
                else -> error("Invalid offerInternal result $token")
            }
        }
    }

    /**
     * 关闭时处理仍在队列中的发送者：缓存的元素交给 onUndeliveredElement，其余发送者收到关闭通知
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCancelIdempotentList(list: Any?, closed: Closed<*>) {
        // The first exception from onUndeliveredElement is passed into each later call and thrown
        // only after every send has been handled.
        var undeliveredElementException: UndeliveredElementException? = null
        if (list != null) {
            // list is a single Send or an ArrayList of them; null means there is nothing to
            // process.
            if (list !is ArrayList<*>) {
                val send = list as Send
                if (send is AbstractSendChannel.SendBuffered<*>) {
                    undeliveredElementException = onUndeliveredElement?.callUndeliveredElementCatchingException(send.element as E, null)
                } else {
                    send.resumeSendClosed(closed)
                }
            } else {
                // 从列表末尾向前处理
                for (i in list.size - 1 downTo 0) {
                    val send = list[i] as Send
                    if (send is AbstractSendChannel.SendBuffered<*>) {
                        undeliveredElementException = onUndeliveredElement?.callUndeliveredElementCatchingException(send.element as E, undeliveredElementException)
                    } else {
                        send.resumeSendClosed(closed)
                    }
                }
            }
        }
        undeliveredElementException?.let { throw it }
    }

    /**
     * 元素都在队列中，缓冲区始终为空
     */
    override val isBufferAlwaysEmpty: Boolean get() = true
    override val isBufferEmpty: Boolean get() = true

    /**
     * 队列没有容量限制，缓冲区永远不会满
     */
    override val isBufferAlwaysFull: Boolean get() = false
    override val isBufferFull: Boolean get() = false
}
