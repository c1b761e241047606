/*
 * Holds helpers for loading images into views. getMimeType turns a URL into a MIME type through
 * its file extension. requestManagerOf keeps one RequestManager2 per View, stored in a view tag
 * and registered as that view's attach-state listener. clearRequest reaches that same manager from
 * a Disposable whose target wraps a view.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import app.fenvezo.R

@Suppress("NOTHING_TO_INLINE")
object ImageUtils2 {
    @JvmField
    val defaultLoader = HeaderSet(HeaderSet.Builder())

    fun getMimeType(map: MimeTypeMap, url: String?): String? {
        // Null, empty or whitespace-only URLs return null before any parsing.
        if (url.isNullOrBlank()) return null

        val path = url
            .substringBefore('#') // https://example.com/image.jpg
            .substringBefore('?') // https://example.com/image.jpg
            .substringAfterLast('/') // image.jpg

        val extension = path.substringAfterLast('.', missingDelimiterValue = "")

        return map.getMimeTypeFromExtension(extension)
    }

    fun requestManagerOf(view: View): RequestManager2 {
        // This fast path reads the tag without locking when a manager already exists.
        val existingDelegate = view.getTag(R.id.coil_request_manager) as? RequestManager2
        if (existingDelegate != null) {
            return existingDelegate
        }

        // The tag is checked again under the view's lock, so two callers cannot both create a
        // manager and both register it as a listener.
        synchronized(view) {
            val existingDelegate2 = view.getTag(R.id.coil_request_manager) as? RequestManager2
            return if (existingDelegate2 != null) {
                existingDelegate2
            } else {
                RequestManager2().also {
                    view.addOnAttachStateChangeListener(it)
                    view.setTag(R.id.coil_request_manager, it)
                }
            }
        }
    }

    // Joins the path segments of a URI.
    inline fun Uri.joinPath(): String = pathSegments.joinToString("/")

    // Returns 2 for the fitting scale types and 1 for all others.
    fun scaleTypeToSize(view: ImageView): Int {
        return when (view.scaleType) {
            ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER_INSIDE -> 2
            else -> 1
        }
    }

    inline fun clearRequest(disposable: Disposable) {
        // Only ViewTarget2 targets carry a view. For any other target, or a null view, nothing is
        // cleared.
        val view = (disposable.target as? ViewTarget2)?.view
        if (view != null) {
            requestManagerOf(view).clearCurrentRequest()
        }
    }
}
