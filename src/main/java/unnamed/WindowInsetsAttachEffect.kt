/*
 * Shares one insets listener per WindowInsetsAttachListener by means of a counter. The first call
 * registers the listener on the view for insets and attach state, and on API 30 and up for insets
 * animations. Every call increments accessorCount and returns a result holding the same listener
 * and view.
 */
package unnamed

import android.os.Build
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.ViewCompat

internal class WindowInsetsAttachEffect(
    val attachListener: WindowInsetsAttachListener,
    val view: View
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val holder = attachListener
        val targetView = view
        // Only the first accessor hooks the listener up to the view.
        if (holder.accessorCount == 0) {
            val listener = holder.insetsListener
            ViewCompat.setOnApplyWindowInsetsListener(targetView, listener)
            // An already attached view is asked for insets right away, so the new listener
            // receives the current values.
            if (targetView.isAttachedToWindow) {
                targetView.requestApplyInsets()
            }
            targetView.addOnAttachStateChangeListener(holder.insetsListener)
            // The insets-animation callback is registered only from API 30 on.
            if (Build.VERSION.SDK_INT >= 30) {
                ViewCompat.setWindowInsetsAnimationCallback(targetView, holder.insetsListener)
            }
        }
        holder.accessorCount++
        return WindowInsetsAttachEffectResult(attachListener, view)
    }
}
