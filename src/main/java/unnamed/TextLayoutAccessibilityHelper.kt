/*
 * Computes page-sized text segments over laid-out text: following moves forward and preceding
 * moves back by the height of the semantics node's bounds. Both methods take the page height from
 * node.boundsInRoot, map offsets to lines through layoutResult, and end a segment at a line
 * boundary found by findLineEnd. Both return null for empty text, for an offset already at the end
 * they move toward, or when reading the bounds throws IllegalStateException.
 */
package unnamed

import android.graphics.Rect
import kotlin.math.roundToInt

internal class TextLayoutAccessibilityHelper  : TextHolder() {
    private lateinit var layoutResult : TextLayoutResult
    companion object {
        private var instance: TextLayoutAccessibilityHelper? = null
    }
    private lateinit var node: SemanticsNode
    init {
        Rect()
    }

    override fun following(current: Int): IntArray? {
        if (getText().length <= 0) {
            return null
        }
        if (current >= getText().length) {
            return null
        }
        var pageHeight: Int
        try {
            val bounds = node.boundsInRoot
            pageHeight = (bounds.bottom - bounds.top).roundToInt()
        } catch (e: IllegalStateException) {
            return null
        }
        var start = current
        if (current <= 0) {
            start = 0
        }
        val currentLine: Int = layoutResult.getLineForOffset(start)
        val targetTop: Float = layoutResult.getLineTop(currentLine) + pageHeight
        var lineForVerticalPosition: Int
        if (targetTop < layoutResult.getLineTop(layoutResult.lineCount - 1)) {
            lineForVerticalPosition = layoutResult.getLineForVerticalPosition(targetTop)
        } else {
            // At or past the last line's top, the segment runs to the end, so the line before
            // lineCount is the last line.
            lineForVerticalPosition = layoutResult.lineCount
        }
        return rangeOf(
            start,
            findLineEnd(
                lineForVerticalPosition - 1,
                TextDirection.Ltr

            ) + 1
        )
    }

    override fun preceding(current: Int): IntArray? {
        if (getText().length <= 0) {
            return null
        }
        if (current <= 0) {
            return null
        }
        val pageHeight: Int
        try {
            val bounds = node.boundsInRoot
            pageHeight = (bounds.bottom - bounds.top).roundToInt()
        } catch (e: IllegalStateException) {
            return null
        }
        val length = getText().length
        var floatLength = current
        if (length <= current) {
            floatLength = length
        }
        val currentLine: Int = layoutResult.getLineForOffset(floatLength)
        var targetTop = layoutResult.getLineTop(currentLine) - pageHeight
        var lineForVerticalPosition:Int = if(targetTop > 0.0f){
            layoutResult.getLineForVerticalPosition((layoutResult.getLineTop(currentLine) - pageHeight))
        } else {
            0
        }

        // At the very end of the text, with a target line above the current one, the segment
        // starts one line lower.
        var lineEnd:Int = if(floatLength == getText().length && lineForVerticalPosition < currentLine) {
            findLineEnd(lineForVerticalPosition + 1, TextDirection.Rtl)
        } else {
            findLineEnd(lineForVerticalPosition, TextDirection.Rtl)
        }

        return rangeOf(lineEnd, floatLength)
    }
    fun findLineEnd(i: Int, direction: TextDirection): Int {
        val lineStart = layoutResult.getLineStart(i)
        var lineEnd: Int = if (direction != layoutResult.getParagraphDirection(lineStart)) {
            layoutResult.getLineStart((i))
        } else {
            layoutResult.getLineEnd(i, false) - 1
        }

        return lineEnd
    }
}
