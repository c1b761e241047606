/*
 * Passes straight through to Paint.getTextBounds, writing the bounds of text from start to end
 * into rect.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Rect

fun measureTextBounds(paint: Paint, text: CharSequence, start: Int, end: Int, rect: Rect) {
    paint.getTextBounds(text, start, end, rect)
}
