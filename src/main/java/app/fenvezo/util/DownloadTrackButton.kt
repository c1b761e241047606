/*
 * Button that registers itself with the default EventBus only while attached to a window, so the
 * bus holds no reference to it once detached. The isRegistered checks keep a repeated attach from
 * registering twice and a repeated detach from unregistering an object the bus does not hold.
 */
package app.fenvezo.util

import android.content.Context
import android.util.AttributeSet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.TrackDownloadCompletedEvent
import androidx.appcompat.widget.AppCompatButton

class DownloadTrackButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    @Subscribe
    fun onCompletedTrackDownload(event: TrackDownloadCompletedEvent) {
    }
}
