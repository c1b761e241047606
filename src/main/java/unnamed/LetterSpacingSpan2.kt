/*
 * Converts the stored spacing to Paint.letterSpacing by dividing it by textSize·textScaleX; for
 * example, 2 with size 16 and scale 1 gives 0.125. It leaves the paint unchanged when that product
 * is 0, for both drawing and measuring.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan2(
    @JvmField val letterSpacing: Float,
) : MetricAffectingSpan() {
    fun apply(paint: TextPaint) {
        val denominator = paint.textSize * paint.textScaleX
        if (denominator != 0.0f) {
            paint.letterSpacing = letterSpacing / denominator
        }
    }

    public override fun updateDrawState(textPaint: TextPaint) {
        apply(textPaint)
    }

    public override fun updateMeasureState(textPaint: TextPaint) {
        apply(textPaint)
    }
}
