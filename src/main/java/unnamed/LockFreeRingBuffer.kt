/*
 * A bounded queue over a power-of-two array. Its head, tail and its frozen and closed flags share
 * one Long that is changed by compare-and-set. When addLast reports the array full, grow() freezes
 * it and copies the live slots into a successor twice the size. After that the frozen array
 * refuses adds, and writers that were caught mid-write, or a single consumer caught mid-removal,
 * finish their step in the successor.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class LockFreeRingBuffer<E>(val capacity: Int, val singleConsumer: Boolean) {

    val mask = capacity - 1
    var array = AtomicReferenceArray<Any?>(capacity)

    @Volatile
    private var _next: Any? = null

    /**
     * Bits 0-29 hold the head index, bits 30-59 the tail index, bit 60 frozen and bit 61 closed,
     * so all four change in a single compare-and-set.
     */
    @Volatile
    private var _state = 0L

    init {
        check(mask <= MAX_CAPACITY_MASK)
        // Power-of-two check: capacity 8 gives 8 and 7 = 0, while capacity 6 gives 6 and 5 = 4,
        // which fails.
        check(capacity and mask == 0)
    }

    /**
     * Returns the head element. It returns null when the queue is empty or the head slot holds no
     * element yet, and removedMarker when this array is frozen.
     */
    fun removeFirst(): Any? {
        var element: Any? = null
        var newHead = 0L
        while (true) {

            val state = _state
            if (state and FROZEN_MASK != 0L) return removedMarker

            val h = (state and 0x3FFFFFFFL).toInt()
            val t = ((state and 0xFFFFFFFC0000000L) shr 30).toInt()
            if (t and mask == h and mask) return null
            element = array.get(h and mask)


            // The tail has passed this slot but its writer has not stored the element yet. Several
            // consumers spin until it appears, while a single consumer reports nothing.
            if (element == null) {
                if (singleConsumer) return null
                else continue
            }


            if (element is IndexMarker) return null


            newHead = (h + 1 and 0x3FFFFFFF).toLong()


            if (stateUpdater.compareAndSet(this, state, state and 0x3FFFFFFFL.inv() or newHead)) {
                array.set(h and mask, null)
                return element
            } else if (singleConsumer) {
                // With one consumer nobody else moves the head, so a failed CAS means only the
                // tail or a flag changed. The removal is then finished in the loop below rather
                // than retried.
                break
            }

        }


        // a single consumer finishes the removal, following the buffer if it was frozen meanwhile
        var node: LockFreeRingBuffer<E>? = this
        while (true) {

            val state = node!!._state


            val h = (state and 0x3FFFFFFFL).toInt()
            if (state and FROZEN_MASK != 0L) {
                node = node.grow()
            } else {
                if (!stateUpdater.compareAndSet(node, state, state and 0x3FFFFFFFL.inv() or newHead)) continue
                node.array.set(node.mask and h, null)
                node = null
            }

            if (node == null) return element
        }
    }

    /**
     * Returns 0 when the element is stored, 1 when the array is frozen or full, and 2 when it is
     * closed.
     */
    fun addLast(element: E): Int {
        while (true) {
            val state = _state
            if (state and (FROZEN_MASK or CLOSED_MASK) != 0L) return if (state and CLOSED_MASK != 0L) 2 else 1
            val h = (state and 0x3FFFFFFFL).toInt()
            val t = ((state and 0xFFFFFFFC0000000L) shr 30).toInt()
            // Two slots always stay free: with capacity 8 and h = 0, t = 6 is refused, since (6 +
            // 2) and 7 = 0 = h.
            if ((t + 2) and mask == h and mask) return 1

            // A removal may have moved the head without clearing its slot yet. Small or
            // more-than-half-full arrays report full, and the others spin until the slot clears.
            if (!singleConsumer && array.get(t and mask) != null) {
                if (capacity < 1024 || (t - h) and 0x3FFFFFFF > capacity shr 1) return 1
                continue
            }


            if (stateUpdater.compareAndSet(
                    this,
                    state,
                    state and 0xFFFFFFFC0000000L.inv() or ((t + 1 and 0x3FFFFFFF).toLong() shl 30)
                )
            ) {
                array.set(t and mask, element)
                // copy the element into buffers that were frozen while it was being written
                var n: LockFreeRingBuffer<E>? = this
                // If grow() froze this array between the reservation and this write, a successor
                // may hold IndexMarker(t) where this element belongs; it is replaced here,
                // successor after successor.
                while (n!!._state and FROZEN_MASK != 0L) {
                    n = n.grow()
                    val marker = n.array.get(n.mask and t)
                    if (marker is IndexMarker && marker.index == t) {
                        n.array.set(n.mask and t, element)
                    } else {
                        n = null
                    }
                    if (n == null) break
                }
                return 0
            }
        }
    }

    /**
     * Indices wrap at 30 bits, so the difference is masked: head 0x3FFFFFFE with tail 1 gives 3.
     */
    fun size(): Int {
        val state = _state
        val head = (state and 0x3FFFFFFFL).toInt()
        val tail = ((state and 0xFFFFFFFC0000000L) shr 30).toInt()
        return (tail - head) and 0x3FFFFFFF
    }

    fun isEmpty(): Boolean {
        val state = _state
        val h = (state and 0x3FFFFFFFL).toInt()
        val t = ((state and 0xFFFFFFFC0000000L) shr 30).toInt()
        return h == t
    }

    fun close(): Boolean {
        while (true) {
            val state = _state
            if (state and CLOSED_MASK != 0L) return true
            if (state and FROZEN_MASK != 0L) return false
            if (stateUpdater.compareAndSet(this, state, state or CLOSED_MASK)) return true
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun grow(): LockFreeRingBuffer<E> {

        var state = 0L
        while (true) {
            state = _state
            if (state and FROZEN_MASK == 0L) {
                val frozen = state or FROZEN_MASK
                if (!stateUpdater.compareAndSet(this, state, frozen)) continue
                state = frozen
            }
            break
        }
        while (true) {
            val old = _next as LockFreeRingBuffer<E>?
            if (old != null) return old
            val next = LockFreeRingBuffer<E>(capacity * 2, singleConsumer)


            var h = (state and 0x3FFFFFFFL).toInt()
            val t = ((state and 0xFFFFFFFC0000000L) shr 30).toInt()

            // Copies each logical index to the same index under the doubled mask, e.g. capacity 4
            // with h 5 and t 7 moves slots 1 and 2 into slots 5 and 6. Unwritten slots become
            // IndexMarker(h).
            while (h and mask != t and mask) {
                val original = array.get(h and mask) ?: IndexMarker(h)
                next.array.set(next.mask and h, original)
                h += 1
            }

            next._state = state and FROZEN_MASK.inv() // unfrozen next array
            // publish the copy unless another thread already did
            while (!nextUpdater.compareAndSet(this, null, next) && nextUpdater.get(this) == null) {
            }

        }
    }

    /**
     * A placeholder in a successor for a reserved slot whose element has not been written yet;
     * index is that slot's logical index.
     */
    class IndexMarker(val index: Int)

    companion object {
        private const val FROZEN_MASK = 0x1000000000000000L
        private const val CLOSED_MASK = 0x2000000000000000L
        private const val MAX_CAPACITY_MASK = 0x3FFFFFFF

        @JvmField
        val removedMarker = e24("REMOVE_FROZEN")

        @JvmField
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeRingBuffer::class.java, Any::class.java, "_next"
        )

        @JvmField
        val stateUpdater = AtomicLongFieldUpdater.newUpdater(
            LockFreeRingBuffer::class.java,
            "_state"
        )
    }

}
