package unnamed

import android.view.PointerIcon
import android.view.View

object PointerIconSetter {
    /**
     * Resolves the platform [PointerIcon] for [pointerIcon] and sets it on [view] when it
     * differs from the view's current one.
     */
    fun applyPointerIcon(view: View, pointerIcon: PointerIconInfo?) {
        val platformIcon: PointerIcon? = when (pointerIcon) {
            is PlatformPointerIcon -> pointerIcon.pointerIcon
            is SystemPointerIconType -> PointerIcon.getSystemIcon(view.context, pointerIcon.type)
            else -> PointerIcon.getSystemIcon(view.context, PointerIcon.TYPE_DEFAULT)
        }
        // Skips the setter when the icon is already the same.
        if (view.pointerIcon != platformIcon) {
            view.pointerIcon = platformIcon
        }
    }
}
