/*
 * Prepares a Drawable for the xo0 result. Vector drawables, either VectorDrawable or el4, are
 * drawn through bitmapPool.a into a Bitmap and wrapped in a BitmapDrawable. Every other drawable
 * passes through unchanged. The isVector flag travels to xo0 with the drawable.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable

class DrawableTranscoder(val bitmapPool: oo0) : mz0<Drawable> {

    override suspend fun c(
        pool: hp,
        obj: Drawable,
        size: aj3,
        options: rh2
    ): Any {
        var loadingImageMapEntry: Drawable = obj
        // Vector drawables are rasterized into a bitmap first
        val isVector = loadingImageMapEntry is el4 || loadingImageMapEntry is VectorDrawable
        if (isVector) {
            val bitmap: Bitmap =
                bitmapPool.a(loadingImageMapEntry, options.b, size, options.d, options.e)
            // The Resources from options.a let the BitmapDrawable take its target density from
            // that context.
            loadingImageMapEntry = BitmapDrawable(
                options.a.resources,
                bitmap
            )
        }
        return xo0(loadingImageMapEntry, isVector, 2)
    }

    /**
     * Returns true for every Drawable, so no input is ever declined.
     */
    override fun a(obj: Drawable): Boolean {
        return true
    }

    /**
     * Returns null for every item.
     */
    override fun b(item: Drawable): String? {
        return null
    }

}
