/*
 * A BitmapStore that keeps nothing: it ignores updates and removals, and contains always returns
 * false.
 */
package unnamed

import android.graphics.Bitmap

object NoOpBitmapListener : BitmapStore {
    override fun setValid(bitmap: Bitmap, isValid: Boolean) {}
    override fun contains(bitmap: Bitmap): Boolean = false
    override fun remove(bitmap: Bitmap) {}
}
