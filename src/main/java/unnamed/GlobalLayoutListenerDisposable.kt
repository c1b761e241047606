/*
 * Undoes a global layout listener registration: when the DisposableEffect that returned this
 * object leaves composition, dispose removes the same listener from the view's ViewTreeObserver.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutListenerDisposable(
    val view: View,
    val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
