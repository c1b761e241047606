package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** Hands the bitmap of a successful result's [BitmapDrawable] to the reference counter. */
class DrawableBitmapCounter(
    val referenceCounter: BitmapStore,
) : ImageResultHandler() {
    override suspend fun onSuccess(result: ImageSuccess) {
        val drawable: Drawable? = result.drawable
        // Results whose drawable is null or not a BitmapDrawable are skipped, so nothing is
        // counted for them.
        val bitmap: Bitmap? = (drawable as? BitmapDrawable)?.bitmap
        if (bitmap != null) {
            referenceCounter.put(bitmap, false)
        }
    }
}
