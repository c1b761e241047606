package unnamed

import android.text.Layout
import android.text.TextUtils
import java.text.Bidi

/**
 * Computes caret positions on a [Layout], using the bidi runs of a line when the caret
 * sits on a line edge.
 */
internal class BidiLayoutHelper(val layout: Layout) {

    /**
     * One directional run within a line (or paragraph) — a maximal substring with
     * a uniform bidi direction, in logical character positions.
     */
    internal data class BidiRun(
//  first offset belonging to this run (char index in layout.text)
        val start: Int,
//  first offset AFTER this run's last char
        val end: Int,
//  true → displayed right-to-left
        val isRtl: Boolean
    )

    /**
     * End offsets of each paragraph (hard-newline-terminated block). Paragraph `i`
     * spans [if (i == 0) 0 else lineEnds[i-1], lineEnds[i]).
     */
    val lineEnds: ArrayList<Int>

    /**
     * Cache of lazily-computed Bidi structures. One entry per paragraph
     * (hard-newline-terminated block). Null entry means "this paragraph has no
     * bidi complexity — treat as a single LTR or RTL run".
     */
    val bidiCache: ArrayList<Bidi?>

    /**
     * bidiComputed[i] = has computeLineBidi(i) successfully cached bidiCache[i]?
     * Parallel to bidiCache. Lets us tell "not yet computed" apart from "computed
     * and it's a simple single-run line (null)".
     */
    val bidiComputed: BooleanArray

//  to avoid reallocating between paragraphs
    var scratchChars: CharArray? = null

    /**
     * Example: "ab\ncd" gives lineEnds [3, 5]; "ab\n" gives [3]; empty text gives [0], so there is
     * always at least one paragraph.
     */
    init {
//  --- Build line end offsets ---
//
//  Walk through the char sequence and record the position AFTER each '\n'.
//  The final entry is always layout.text.length (even if text doesn't end
//  with '\n'), so every char index maps to exactly one paragraph.
        val ends = ArrayList<Int>()
        var cursor = 0
        while (true) {
            val nl = layout.text.indexOf('\n', cursor)
            if (nl < 0) {
//  last paragraph runs to EOF (no trailing newline)
                ends.add(layout.text.length)
                break
            }
//  include the '\n' itself
            val end = nl + 1
            ends.add(end)
            // Stopping after a trailing newline keeps an empty final paragraph out of lineEnds.
            if (end >= layout.text.length) break
            cursor = end
        }
        this.lineEnds = ends

//  --- Allocate per-paragraph caches ---
        val n = lineEnds.size
        // Pre-filled with nulls so index assignment in computeLineBidi works; bidiComputed tells
        // unset entries apart from cached nulls.
        bidiCache = ArrayList<Bidi?>(n).apply { repeat(n) { add(null) } }
        bidiComputed = BooleanArray(n)
    }

    /**
     * Returns the primary or the secondary horizontal position of [offset].
     */
    fun getHorizontalPosition(offset: Int, primary: Boolean): Float =
        if (primary) layout.getPrimaryHorizontal(offset)
        else layout.getSecondaryHorizontal(offset)

    /**
     * Returns the x position where the caret for [offset] is drawn.
     *
     * Without [characterBoundary], or when the offset is not on a line edge, this is
     * [getHorizontalPosition]. Otherwise the side of the caret is taken from the bidi
     * runs of the line.
     */
    fun getCursorX(offset: Int, primary: Boolean, characterBoundary: Boolean): Float {
        if (!characterBoundary) {
            return getHorizontalPosition(offset, primary)
        }

//  Find the line containing [offset]; an offset at a line start is given to the
//  previous line.
        var line: Int
        // Offsets outside the text are clamped to the first or last line.
        if (offset <= 0) {
            line = 0
        } else if (offset >= layout.text.length) {
            line = layout.lineCount - 1
        } else {
            line = layout.getLineForOffset(offset)
            val lineStart = layout.getLineStart(line)
            val lineEnd = layout.getLineEnd(line)
            if (lineStart == offset || lineEnd == offset) {
                if (lineStart == offset) {
                    if (characterBoundary) line--
                } else {
                    if (!characterBoundary) line++
                }
            }
        }

//- Fast path: offset not on a line edge ------------------------------------
        val ls = layout.getLineStart(line)
        var le = layout.getLineEnd(line)
        val atEdge = (offset == ls) || (offset == le)
        if (!atEdge) {
            return getHorizontalPosition(offset, primary)
        }
        // The text start and end have only one side, so no run lookup is needed.
        if (offset == 0 || offset == layout.text.length) {
            return getHorizontalPosition(offset, primary)
        }

//  Paragraph that holds the offset
        val found = lineEnds.binarySearch(offset)
        // An exact hit on lineEnds[i] is the start of paragraph i+1. Example: lineEnds [3, 5],
        // offset 4 gives found -2, so paragraph 1; offset 3 gives found 0, so paragraph 1.
        var paragraph = if (found < 0) -(found + 1) else found + 1
        // An offset equal to a paragraph end is given to the earlier paragraph, so offset 3 above
        // moves back to paragraph 0.
        if (characterBoundary && paragraph > 0) {
            val previous = paragraph - 1
            if (offset == lineEnds[previous]) {
                paragraph = previous
            }
        }
        var lineIsRtl = isRtlLine(paragraph)

//  Trailing whitespace is left out of the line:
//  ' ', '\n', 0x1680, 0x2000..0x200A (except 0x2007), 0x205F, 0x3000.
        while (le > 0) {
            val ch = layout.text[le - 1]
            val isWsOrNl = ch == ' ' || ch == '\n' ||
                    ch == '\u1680' || (ch in '\u2000'..'\u200a' && ch != '\u2007') ||
                    ch == '\u205f' || ch == '\u3000'
            if (!isWsOrNl) break
            le--
        }

//- Get Bidi for current line --------------------------------------------
        val paragraphStart = getLineStartOffset(paragraph)
        val bidi: Bidi? = computeLineBidi(paragraph)
        // createLineBidi takes paragraph-relative offsets; its run offsets are relative to ls,
        // which is why ls is added back below.
        val lineBidi = bidi?.createLineBidi(ls - paragraphStart, le - paragraphStart)

        if (lineBidi != null && lineBidi.runCount != 1) {
//- Produce runs in visual order ----------------------------------------
            val runCount = lineBidi.runCount
            val runs = Array(runCount) { ri ->
                BidiRun(
                    start = lineBidi.getRunStart(ri) + ls,
                    end = lineBidi.getRunLimit(ri) + ls,
                    isRtl = lineBidi.getRunLevel(ri) % 2 == 1
                )
            }
            val levels = ByteArray(lineBidi.runCount) { lineBidi.getRunLevel(it).toByte() }
            // Reorders runs in place by their levels; afterwards index 0 is the leftmost run on
            // screen.
            Bidi.reorderVisually(levels, 0, runs, 0, runCount)

            if (offset == ls) {
                val startIdx = runs.indexOfFirst { it.start == offset }
                val startRun = runs[startIdx]
                val startToLeft = if (!primary && lineIsRtl != startRun.isRtl) lineIsRtl else !lineIsRtl
                // Leftmost run with the caret on its left side: the caret sits at the line's left
                // edge.
                if (startIdx == 0 && startToLeft) {
                    return layout.getLineLeft(line)
                }
                if (startIdx == runCount - 1 && !startToLeft) {
                    return layout.getLineRight(line)
                }
                // Otherwise the caret takes the x of the neighbouring run in display order.
                return if (startToLeft) layout.getPrimaryHorizontal(runs[startIdx - 1].start)
                else layout.getPrimaryHorizontal(runs[startIdx + 1].start)
            }

            val endIdx = runs.indexOfFirst { it.end == minOf(offset, le) }
            val endRun = runs[endIdx]
            val endToLeft = if (!primary && lineIsRtl != endRun.isRtl) !lineIsRtl else lineIsRtl
            if (endIdx == 0 && endToLeft) {
                return layout.getLineLeft(line)
            }
            if (endIdx == runCount - 1 && !endToLeft) {
                return layout.getLineRight(line)
            }
            return if (endToLeft) layout.getPrimaryHorizontal(runs[endIdx - 1].end)
            else layout.getPrimaryHorizontal(runs[endIdx + 1].end)
        }

        // --- Simple (single-run) line ----------------------------------------
        val rtlCharAt = layout.isRtlCharAt(ls)
        // lineIsRtl is inverted for the primary caret, or when the first character's direction
        // equals the paragraph direction.
        if (primary || lineIsRtl == rtlCharAt) {
            lineIsRtl = !lineIsRtl
        }
        val toLeft = if (offset == ls) lineIsRtl else !lineIsRtl
        return if (toLeft) layout.getLineLeft(line) else layout.getLineRight(line)
    }

    /**
     * Whether the paragraph with index [paragraph] has right-to-left direction.
     */
    fun isRtlLine(paragraph: Int): Boolean {
        // Paragraph direction is read from the layout line at the paragraph start.
        val lineForOffset = layout.getLineForOffset(getLineStartOffset(paragraph))
        return layout.getParagraphDirection(lineForOffset) == Layout.DIR_RIGHT_TO_LEFT
    }

    /** Start offset of a paragraph. */
    fun getLineStartOffset(m: Int): Int = if (m == 0) 0 else lineEnds[m - 1]

    /**
     * Bidi of the paragraph at index [m], computed once and cached.
     * Null if the paragraph needs no bidi processing or has a single run.
     */
    private fun computeLineBidi(m: Int): Bidi? {
//  Lazy cache.
        if (bidiComputed[m]) return bidiCache[m]

        val paraStart = getLineStartOffset(m)
        val paraEnd = lineEnds[m]
        val paraLen = paraEnd - paraStart

//  Reuse the scratch char buffer to avoid per-paragraph allocations.
        var scratch = scratchChars
        // The buffer is replaced only when too small; a larger buffer is reused, so only the first
        // paraLen chars are valid.
        if (scratch == null || scratch.size < paraLen) {
            scratch = CharArray(paraLen)
        }
        TextUtils.getChars(layout.text, paraStart, paraEnd, scratch, 0)

//  If none of the chars require bidi, cache null and let the caller take the
//  simple path.
        val needsBidi = Bidi.requiresBidi(scratch, 0, paraLen)
        val computed: Bidi? = if (!needsBidi) null else {
            val baseLevel = if (isRtlLine(m)) Bidi.DIRECTION_RIGHT_TO_LEFT
            else Bidi.DIRECTION_LEFT_TO_RIGHT
            val b = Bidi(scratch, 0, null, 0, paraLen, baseLevel)
            when (b.runCount) {
                // A single-run result is cached as null, the same as a paragraph needing no bidi,
                // so callers take the simple path.
                1 -> null
                else -> b
            }
        }

        bidiCache[m] = computed
        // Set after caching, so a later call returns the cached value even when it is null.
        bidiComputed[m] = true

//  The buffer is kept for the next paragraph unless a Bidi was cached from it.
        var stored: CharArray? = scratch
        if (computed != null) {
            // If the cached Bidi was built from the shared buffer, that buffer is dropped so later
            // paragraphs allocate a new one; a freshly allocated scratch leaves the previous
            // shared buffer in place.
            stored = if (scratch === scratchChars) null else scratchChars
        }
        scratchChars = stored
        return computed
    }
}
