/*
 * An interface holding a mutable Bitmap and mapping dimensions with a nullable config, or a
 * bitmap, to Bitmaps or strings.
 */
package unnamed

import android.graphics.Bitmap

interface BitmapHandler {
    var bitmap: Bitmap

    fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap

    fun describeBitmap(width: Int, height: Int, config: Bitmap.Config?): String
    fun encodeBitmap(bitmap: Bitmap): String
}
