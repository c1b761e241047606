/*
 * Edit text that handles the back key before the input method sees it: it posts a
 * FilterBackPressedEvent on the default EventBus, drops its focus and consumes the key.
 */
package app.fenvezo.util

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import org.greenrobot.eventbus.EventBus
import unnamed.FilterBackPressedEvent
import androidx.appcompat.widget.AppCompatEditText

class FilterEditText(
    context: Context,
    attrs: AttributeSet
) : AppCompatEditText(context, attrs) {
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // The key action is not checked, so the down and up events of one press each take this
        // branch.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(FilterBackPressedEvent())
            clearFocus()
            // Returning true keeps the key from going on to the input method.
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
