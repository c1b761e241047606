/*
 * Groups the image source, event listener, decoder and memory cache key that belong to one
 * request.
 */
package unnamed

import android.graphics.Bitmap

internal class RequestComponents(
    val imageSource: ImageSource,
    val eventListener: EventListener,
    val decoder: Decoder,
    val memoryCacheKey: MemoryCacheKey
) {

    interface BitmapSource {
        fun isReady(): Boolean

        fun getBitmap(): Bitmap
    }
}
