package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log

class BitmapPoolTarget(
    private val viewTarget: mr2<*>,
    private val referenceCounter: kp,
    private val listener: wv0,
    private val logger: gy1?,
) : q54() {
    override fun a() {
        if (referenceCounter is et0) {
            // Reference counting is skipped for the empty counter.
            viewTarget.g()
            return
        }

        // Counting before the cache swap matters when the cached bitmap is the same one. Its count
        // goes from 1 to 2, and releasing the previous entry brings it back to 1, not 0.
        incrementReferenceCount(null)
        viewTarget.g()
        updateMemoryCache(null)
    }

    /**
     * On error no bitmap is counted, and the cache entry for this target is removed and its bitmap
     * released.
     */
    override suspend fun error(result: nv0) {
        val counted = referenceCounter !is et0
        if (counted) {
            incrementReferenceCount(null)
        }
        val request = result.b
        val transition = request.q
        // Matching ae2.a, the result is shown directly and the listener gets no callbacks.
        if (transition == ae2.a) {
            viewTarget.b()
        } else if (viewTarget is ze4) {
            listener.f(request)
            transition.a(viewTarget, result)
            listener.i(result.b)
        } else {
            // The target cannot run the transition, so the result is shown directly.
            if (request.G.e != null && logger != null && logger.a() <= Log.DEBUG) {
                logger.b()
            }
            viewTarget.b()
        }
        if (counted) {
            updateMemoryCache(null)
        }
    }

    override fun d(drawable: Drawable?, bitmap: Bitmap?) {
        if (referenceCounter is et0) {
            // Reference counting is skipped for the empty counter.
            viewTarget.f(drawable)
            return
        }

        incrementReferenceCount(bitmap)
        viewTarget.f(drawable)
        updateMemoryCache(bitmap)
    }

    override suspend fun success(result: b04) {
        // Drawables that are not BitmapDrawable give null, which clears this target's entry.
        val bitmap = (result.a as? BitmapDrawable)?.bitmap
        val counted = referenceCounter !is et0
        if (counted) {
            incrementReferenceCount(bitmap)
        }
        val request = result.b
        val transition = request.q
        if (transition == ae2.a) {
            viewTarget.d(result.a)
        } else if (viewTarget is ze4) {
            listener.f(request)
            transition.a(viewTarget, result)
            listener.i(result.b)
        } else {
            // The target cannot run the transition, so the result is shown directly.
            if (request.G.e != null && logger != null && logger.a() <= Log.DEBUG) {
                logger.b()
            }
            viewTarget.d(result.a)
        }
        if (counted) {
            updateMemoryCache(bitmap)
        }
    }

    /** Counts a new reference to [bitmap]. */
    private fun incrementReferenceCount(bitmap: Bitmap?) {
        if (bitmap != null) {
            referenceCounter.c(bitmap)
        }
    }

    /** Stores or clears this target's bitmap in the view's cache and releases the replaced one. */
    private fun updateMemoryCache(bitmap: Bitmap?) {
        val cache = f.c(viewTarget.view)
        val previous: Bitmap? =
            if (bitmap != null) cache.f.put(this, bitmap)
            else cache.f.remove(this)

        // The replaced bitmap is released once for each swap. Storing into an empty entry releases
        // nothing.
        if (previous != null) {
            referenceCounter.b(previous)
        }
    }

    override fun c(): m54 = viewTarget
}
