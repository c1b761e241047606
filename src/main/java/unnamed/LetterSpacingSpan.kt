/*
 * Span that sets a fixed letter spacing on the paint, in ems, for the text it covers.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

public class LetterSpacingSpan public constructor(
  @JvmField public val spacing: Float
) : MetricAffectingSpan() {
  public override fun updateDrawState(textPaint: TextPaint) {
    textPaint.setLetterSpacing(spacing)
  }

  /**
   * Setting the spacing while measuring as well keeps the laid-out width equal to the drawn width.
   */
  public override fun updateMeasureState(textPaint: TextPaint) {
    textPaint.setLetterSpacing(spacing)
  }
}
