package unnamed

import java.util.concurrent.atomic.AtomicReference

object SegmentPool {
    val EMPTY: Segment = Segment(ByteArray(0), 0, 0, false)
    /**
     * Rounds down to a power of two so the mask below selects a bucket, e.g. 4 processors gives
     * highestOneBit(7) = 4.
     */
    val bucketCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
    val hashBuckets = Array<AtomicReference<Segment?>>(bucketCount) { AtomicReference<Segment?>() }
    fun getHashBucket(): AtomicReference<Segment?> {
        return hashBuckets[(Thread.currentThread().getId() and (bucketCount - 1).toLong()).toInt()]
    }

    @JvmStatic
    fun take(): Segment {
        val hashBucket = getHashBucket()
        // EMPTY marks the bucket as busy, so a concurrent recycle() drops its segment rather than
        // racing this take.
        var first = hashBucket.getAndSet(EMPTY)
        return if (first === EMPTY) {
            // We took the last segment in the pool. Allocate.
            Segment()
        } else if (first == null) {
            // We didn't find a segment in the pool. Allocate.
            hashBucket.set(null)
            Segment()
        } else {
            // We found a segment. Take it.
            hashBucket.set(first.next)
            first.next = null
            // While pooled, limit held a byte count, so it is reset before reuse.
            first.limit = 0
            first
        }
    }

    @JvmStatic
    fun recycle(segment: Segment) {
        require(!(segment.next != null || segment.prev != null))
        if (segment.shared) return  // This segment cannot be recycled.
        val hashBucket = getHashBucket()
        val first = hashBucket.get()
        if (first === EMPTY) return  // A take() is in progress.
        val firstLimit = first?.limit ?: 0
        if (firstLimit >= 1024 * 64) return  // Pool is full.
        segment.next = first
        segment.pos = 0
        // The head's limit holds the bucket's pooled byte count, 8192 per segment, so eight
        // segments reach the 65536 cap.
        segment.limit = firstLimit + (1024 * 8)
        if (!hashBucket.compareAndSet(first, segment)) {
            segment.next = null // Pool is contended. Return the segment to the garbage collector.
        }
    }
}
