package unnamed

import android.graphics.Bitmap

/**
 * A bitmap memory store that never holds anything: every lookup misses and writes are dropped.
 */
object NoOpMemoryCache : BitmapMemoryStore {

    override fun get(key: CacheKey): RequestComponents.BitmapSource? = null

    override fun set(key: CacheKey, bitmap: Bitmap, isSampled: Boolean, size: Int) {}

    override fun contains(bitmap: Bitmap): Boolean = false

    override fun trimMemory(level: Int) {}
}
