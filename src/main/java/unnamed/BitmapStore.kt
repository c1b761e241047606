/*
 * Contract for a store that adds, checks for and removes bitmaps.
 */
package unnamed

import android.graphics.Bitmap

interface BitmapStore {
  fun put(
    bitmap: Bitmap,
    force: Boolean,
  )

  fun contains(bitmap: Bitmap): Boolean

  fun remove(bitmap: Bitmap)
}
