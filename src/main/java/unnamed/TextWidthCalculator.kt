package unnamed

import android.text.BoringLayout
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import java.text.BreakIterator
import java.util.PriorityQueue

/** Provides layout widths of a text based on a [TextPaint]. */
class TextWidthCalculator(charSequence: CharSequence, textPaint: TextPaint, textDirection: Int) {

    /**
     * Metrics of the [charSequence] when it can be laid out as a single boring line. This is null
     * when the text direction is right-to-left or the text is not boring.
     */
    val boringMetrics: Lazy<BoringLayout.Metrics?> = lazy {
        // Right-to-left text is never treated as boring, so its desired width is always measured
        // in full.
        if (
            !n94.a(textDirection).isRtl(charSequence, 0, charSequence.length)
        ) {
            BoringLayout.isBoring(charSequence, textPaint, null)
        } else {
            null
        }
    }

    /**
     * The largest width among the longest line-break segments of the [charSequence], measured
     * with the [textPaint].
     */
    val maxLineWidth: Lazy<Float> = lazy {
        val iterator =
            BreakIterator.getLineInstance(textPaint.textLocale).apply {
                text = qy(charSequence, charSequence.length)
            }

        var maxLineWidth = 0f
        var start = 0
        var end = iterator.next()
        val queue =
            PriorityQueue<zj2<Int, Int>>(
                NUM_WORDS_ADDED_TO_MAX_WIDTH_COMPUTATION,
                mr1.b,
            )
        // Each segment runs from one line-break opportunity to the next, so spaces and punctuation
        // stay attached to the word before them.
        while (end != -1) {
            // The queue grows to ten segments first. After that the head is replaced only by a
            // strictly longer segment, so on ties the earlier segment is kept.
            if (queue.size < NUM_WORDS_ADDED_TO_MAX_WIDTH_COMPUTATION) {
                queue.add(zj2(start, end))
            } else {
                val smallestRange = queue.peek()
                val newRangeLength = end - start
                smallestRange?.let {
                    if (it.b - it.a < newRangeLength) {
                        queue.poll()
                        queue.add(zj2(start, end))
                    }
                }
            }
            start = end
            end = iterator.next()
        }
        // Only the kept segments are measured. A text of 25 segments costs ten width measurements,
        // not 25. Empty text has no segments and yields 0f.
        while (!queue.isEmpty()) {
            queue.poll()?.let { range ->
                maxLineWidth =
                    maxOf(
                        maxLineWidth,
                        Layout.getDesiredWidth(
                            charSequence,
                            range.a,
                            range.b,
                            textPaint,
                        ),
                    )
            }
        }
        maxLineWidth
    }

    /**
     * The result of [Layout.getDesiredWidth] method for the given paragraph, padded when letter
     * spacing may apply to it.
     */
    val desiredWidth: Lazy<Float> = lazy {
        // The boring width, when present, saves a full measurement of the paragraph.
        val desiredWidth =
            boringMetrics.value?.width?.toFloat()
                ?: Layout.getDesiredWidth(
                    charSequence,
                    0,
                    charSequence.length,
                    textPaint,
                )
        // A zero width is never padded. With letter spacing, 100f becomes 100.5f.
        desiredWidth +
            if (
                desiredWidth != 0f &&
                    (textPaint.letterSpacing != 0f ||
                        (charSequence is Spanned &&
                            (ei1.q(charSequence, cv1::class.java) ||
                                ei1.q(charSequence, bv1::class.java))))
            ) {
                // Letter spacing from the paint or from spans gets extra room.
                HALF_LETTER_SPACING
            } else {
                0f
            }
    }

    private companion object {
        // How many of the longest segments are measured.
        const val NUM_WORDS_ADDED_TO_MAX_WIDTH_COMPUTATION = 10

        // Extra width added when letter spacing may apply.
        const val HALF_LETTER_SPACING = 0.5f
    }
}
