/*
 * Declares a bitmap cache keyed by CacheKey with storing, entry lookup, membership tests and
 * trimming by an amount.
 */
package unnamed

import android.graphics.Bitmap

interface BitmapPool {
    fun trimMemory(amount: Int)
    fun get(key: CacheKey): MemoryCacheImpl.Entry
    operator fun contains(value: Bitmap): Boolean
    fun set(key: CacheKey, bitmap: Bitmap, isSampled: Boolean, counterType: Int)
}
