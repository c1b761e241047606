/*
 * Rescales a line's font metrics so that its height matches a fixed pixel target.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

class LineSpacingSpan(private val lineHeightPx: Float): LineHeightSpan {
    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, v: Int, fontMetricsInt: Paint.FontMetricsInt) {
        val originalHeightPx = LayoutUtils.lineHeight(fontMetricsInt)
        // A measured height of zero or less is left alone, which also avoids dividing by zero.
        if(originalHeightPx <= 0) { return }
        val targetHeightPx = ceil(lineHeightPx).toInt()
        // For example, a target of 21 (from 20.3) with original height 14 and descent 4 gives
        // ratio 1.5, descent 6 and ascent -15.
        val ratio = (targetHeightPx * 1F) / originalHeightPx
        val scaledDescent = ceil(fontMetricsInt.descent * ratio.toDouble()).toInt()
        fontMetricsInt.descent = scaledDescent
        fontMetricsInt.ascent = scaledDescent - targetHeightPx
    }
}
