package unnamed

import android.graphics.Bitmap

/** A reusable cache that stores [Bitmap] instances. */
interface BitmapPool2 {

    /** Adds a [bitmap] into the cache. */
    fun put(bitmap: Bitmap)

    /** Returns a [Bitmap] of the given size and config. */
    fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap

    /** Returns a [Bitmap] of the given size and config whose contents may be left over. */
    fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap

    /** Trims the cache for the given memory level. */
    fun trimMemory(level: Int)
}
