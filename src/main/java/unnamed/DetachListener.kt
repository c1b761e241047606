/*
 * On detach, it unregisters from the held view and then calls onDetach; attach does nothing.
 */
package unnamed

import android.view.View

class DetachListener(val view: View, val callback: DetachTarget) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) { view.removeOnAttachStateChangeListener(this); callback.onDetach() }
}
