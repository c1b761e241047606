/*
 * Converts dp and sp to pixels with the system display metrics.
 */
package unnamed

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp and sp to pixels on the device's display.
 */
object Dimensions {
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    @JvmStatic
    fun spToPx(sp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics)
}
