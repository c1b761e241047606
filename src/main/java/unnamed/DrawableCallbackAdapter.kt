/*
 * Drawable callback that increments the owner's invalidations value on each invalidation. It posts
 * and removes the drawable's scheduled runnables on the shared handler from DrawableHandler.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Handler

class DrawableCallbackAdapter(val owner: DrawableOwner) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        owner.invalidations.value += 1
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        (DrawableHandler.handler.value as Handler).postAtTime(what, time)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        (DrawableHandler.handler.value as Handler).removeCallbacks(what)
    }
}
