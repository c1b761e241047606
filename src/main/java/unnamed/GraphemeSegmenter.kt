/*
 * Finds user-perceived character (grapheme) boundaries with a character BreakIterator for the
 * given locale. initialize must run before either lookup, because it stores the text and hands it
 * to the iterator. getNextBoundary returns the cluster that starts at or after an offset, and
 * getPrevBoundary returns the cluster that ends at or before one. Both return null for empty text,
 * out-of-range offsets or an iterator that runs out.
 */
package unnamed

import java.text.BreakIterator
import java.util.Locale

internal class GraphemeSegmenter(locale: Locale) : Segmenter() {
    lateinit var impl: BreakIterator

    init {
        impl = BreakIterator.getCharacterInstance(locale)
    }


    // Returns the next character boundaries in a range [start, end) after the specified offset.
    override fun getNextBoundary(offset: Int): IntArray? {
        val len = text.length
        if (len <= 0) {
            return null
        }
        if (offset >= len) {
            return null
        }
        // A negative offset is clamped to 0, which is always a boundary. With text "abc" and
        // offset 1, the loop is skipped and following(1) gives 2, so the range is 1 to 2.
        var actualOffset = offset
        if (actualOffset < 0) {
            actualOffset = 0
        }
        // An offset inside a multi-unit cluster moves forward to the next boundary. That boundary
        // becomes the start of the returned range.
        while (!impl.isBoundary(actualOffset)) {
            actualOffset = impl.following(actualOffset)
            if (actualOffset == BreakIterator.DONE) {
                return null
            }
        }
        val end = impl.following(actualOffset)
        if (end == BreakIterator.DONE) {
            return null
        }
        return rangeOf(actualOffset, end)
    }

    /**
     * Returns the previous character boundaries in a range [start, end) before the specified offset.
     */
    override fun getPrevBoundary(offset: Int): IntArray? {
        val len = text.length
        if (len <= 0) {
            return null
        }
        if (offset <= 0) {
            return null
        }
        // An offset past the end is clamped to the length. With "abc" and offset 10, the clamp
        // gives 3, preceding(3) gives 2, and the range is 2 to 3.
        var actualOffset = offset
        if (actualOffset > len) {
            actualOffset = len
        }
        // An offset inside a cluster moves back to the previous boundary. That boundary is used as
        // the end of the returned range.
        while (!impl.isBoundary(actualOffset)) {
            actualOffset = impl.preceding(actualOffset)
            if (actualOffset == BreakIterator.DONE) {
                return null
            }
        }
        val start = impl.preceding(actualOffset)
        if (start == BreakIterator.DONE) {
            return null
        }
        return rangeOf(start, actualOffset)
    }

    /**
     * Sets the underlying text to this segmenter.
     */
    override fun initialize(text: String) {
        this.text = text
        impl.setText(text)
    }

    companion object {
        /**
         * Starts null and is exposed to Java as a plain static field.
         */
        @JvmField
        var sharedInstance: GraphemeSegmenter? = null
    }
}
