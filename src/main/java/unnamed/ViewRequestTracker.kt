package unnamed

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import coil.memory.ViewTargetRequestDelegate
import java.util.UUID

class ViewRequestTracker : View.OnAttachStateChangeListener {

    @Volatile var requestId: UUID? = null
    @Volatile var request: RequestHandle? = null
    var attached = false
    var firstAttach = true

    var requestDelegate: ViewTargetRequestDelegate? = null

    // Bitmaps kept alongside this view's requests
    val bitmapCache = ArrayBackedMap<Any, Bitmap>()

    override fun onViewAttachedToWindow(v: View) {
        // The first attach is skipped. Only later attaches with a delegate set mark the tracker
        // attached and call the delegate.
        if (firstAttach) {
            firstAttach = false
            return
        }

        requestDelegate?.let {
            attached = true
            it.a.a(it.b)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Any detach clears firstAttach, so the next attach counts as a re-attach.
        firstAttach = false
        requestDelegate?.d()
    }

    fun updateRequestId(request: RequestHandle): UUID {
        // Keep the current id only if it exists, the view was re-attached and we're on the main thread.
        val requestId = requestId
        val newRequestId = if (requestId != null && attached && Looper.myLooper() == Looper.getMainLooper()) {
            requestId
        } else {
            // A fresh random id is used whenever the existing one cannot be kept.
            UUID.randomUUID()
        }

        // Update the request id.
        this.requestId = newRequestId
        this.request = request

        return newRequestId
    }
}
