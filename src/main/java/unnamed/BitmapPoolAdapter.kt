/*
 * Implements BitmapPool2 with no pooling at all: get and getDirty each allocate a new bitmap, put
 * recycles the bitmap at once, and trimMemory does nothing.
 */
package unnamed

import android.graphics.Bitmap

class BitmapPoolAdapter : BitmapPool2 {
  override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
    return getDirty(width, height, config)
  }

  override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
    // Hardware configs throw IllegalArgumentException here.
    require(!BitmapConfigUtil.isHardware(config)) { "Cannot create a mutable hardware bitmap." }
    return Bitmap.createBitmap(width, height, config)
  }

  override fun put(bitmap: Bitmap) {
    bitmap.recycle()
  }

  override fun trimMemory(level: Int) = Unit

  companion object {
    @JvmField
    var INSTANCE: BitmapPoolProvider? = null
  }
}
