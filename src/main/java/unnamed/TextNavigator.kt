/*
 * Moves a caret through text, keeping the selection as a packed Long whose upper 32 bits hold the
 * start. Each move method first checks that the text is non-empty. It then finds a target offset
 * with a character BreakIterator, the text layout or the line-boundary helpers, and collapses the
 * selection there. Layout queries go through offsetMapping in both directions. horizontalAnchor
 * keeps the column of the first vertical move: other moves clear it, while moveDownLine and
 * moveUpOnLine keep it. Every move returns this cast to T, so calls can be chained.
 */
package unnamed

import java.text.BreakIterator

abstract class TextNavigator<T : TextNavigator<T>>(
   val text: AnnotatedTextHolder,
   val initialSelection: Long,
   val layout: TextLayoutResult2?,
   val offsetMapping: OffsetMapper,
   val horizontalAnchor: HorizontalAnchor
) {
    /**
     * Packed range that starts as initialSelection and is replaced whole by each move.
     */
    var selection: Long = 0
    var annotatedText: AnnotatedTextHolder

    init {
        this.selection = initialSelection
        this.annotatedText = text
    }

    /**
     * Keeps initialSelection's start and uses the current start as the end. Example:
     * initialSelection starting at 3 with the selection starting at 7 gives the range 3 to 7.
     */
    fun selectInitialSelection(): T {
        if (this.annotatedText.text.isNotEmpty()) {
            selection = LayoutUtils.packRange((initialSelection shr 32).toInt(), TextRange.start(selection))
        }
        return this as T
    }

    /**
     * Finds the line that holds the selection's larger end in original offsets and maps that
     * line's start back. Without a layout it returns null, and moveUpLine then leaves the
     * selection as it is.
     */
    fun getLineStart(): Int? {
        val localLayout = layout ?: return null
        val line = localLayout.getLineForOffset(offsetMapping.transformedToOriginal(TextRange.max(selection)))
        return offsetMapping.originalToTransformed(localLayout.getLineStart(line, true))
    }

    /**
     * Same lookup as getLineStart, but it starts from the selection end and returns the line's
     * end.
     */
    fun getLineEnd(): Int? {
        val localLayout = layout ?: return null
        val line = localLayout.getLineForOffset(offsetMapping.transformedToOriginal(TextRange.end(selection)))
        return offsetMapping.originalToTransformed(localLayout.getLineEnd(line))
    }

    /**
     * Returns BreakIterator.DONE when the start is already the last boundary, such as at the text
     * end; callers treat DONE as no move.
     */
    fun findNextBoundary(): Int {
        val cursorIterator = BreakIterator.getCharacterInstance()
        cursorIterator.setText(annotatedText.text)
        return cursorIterator.following(TextRange.start(selection))
    }


    /**
     * Steps forward one offset at a time until a word boundary ends past offset. Offsets at or
     * beyond the text length return the length, and coerceAtMost keeps the layout query inside the
     * text.
     */
    fun findNextOffsetOnLine(localLayout: TextLayoutResult2, offset: Int): Int =
        if (offset >= text.text.length) text.text.length
        else {
            val newCursorPos = localLayout.getWordBoundary(offset.coerceAtMost(annotatedText.text.length - 1))
            // Example: if the range found at offset 4 ends at 4, the search retries at 5 until a
            // range ends later or the text length is reached.
            if (TextRange.end(newCursorPos) <= offset) {
                findNextOffsetOnLine(localLayout, offset + 1)
            } else {
                offsetMapping.originalToTransformed(TextRange.end(newCursorPos))
            }
        }

    /**
     * Returns DONE at offset 0, where no earlier character boundary exists.
     */
    fun findPrevBoundary(): Int {
        val cursorIterator = BreakIterator.getCharacterInstance()
        cursorIterator.setText(annotatedText.text)
        return cursorIterator.preceding(TextRange.start(selection))
    }

    /**
     * Walks back one offset at a time until a word range starts before offset; a negative offset
     * gives 0.
     */
    fun findPrevOffsetOnLine(localLayout: TextLayoutResult2, offset: Int): Int =
        if (offset < 0) {
            0
        } else {
            // the upper 32 bits of the packed range hold its first offset
            val newCursorPos = (localLayout.getWordBoundary(offset.coerceAtMost(annotatedText.text.length - 1)) shr 32).toInt()
            if (newCursorPos >= offset) {
                findPrevOffsetOnLine(localLayout, offset - 1)
            } else {
                offsetMapping.originalToTransformed(newCursorPos)
            }
        }

    fun isLtr(): Boolean {
        // A missing layout counts as left-to-right, because null differs from Rtl.
        return layout?.getParagraphDirection(TextRange.start(selection)) != TextDirection2.Rtl
    }

    fun findVerticalOffset(layout: TextLayoutResult2, direction: Int): Int {
        val origin = getTransformedOffset()
        if (horizontalAnchor.value == null) {
            // Only the first vertical move records the cursor's x, so later vertical moves reuse
            // that column.
            horizontalAnchor.value = layout.getCursorRect(origin).left
        }
        val line = layout.getLineForOffset(origin) + direction
        return when {
            line < 0 -> 0
            line >= layout.layoutInput.lineCount -> annotatedText.text.length
            else -> {
                // One unit below the target line's top.
                val y = layout.getLineTop(line) + 1
                val x = horizontalAnchor.value!!.toFloat()
                // An anchor beyond the line's trailing edge snaps to the line end instead of
                // hit-testing.
                if (isLtr() && x >= layout.getLineRight(line) || !isLtr() && x <= layout.getLineLeft(line)) {
                    offsetMapping.originalToTransformed(layout.getLineEnd(line))
                } else {
                    // Any other anchor is hit-tested at the anchor x and y through
                    // getLineForVerticalPosition, and the result is mapped back.
                    val newOffset = layout.getLineForVerticalPosition(MiscUtils.createSolidBrush(horizontalAnchor.value!!.toFloat(), y))
                    offsetMapping.originalToTransformed(newOffset)
                }
            }
        }
    }

    fun moveDownLine(): T {
        if (annotatedText.text.isNotEmpty()) layout?.apply {
            setCollapsedSelection(findVerticalOffset(this, 1))
        }
        return this as T
    }

    fun moveLeft(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            // In LTR this steps one character back, in RTL one character forward.
            if (isLtr()) {
                moveToPrevBoundary()
            } else {
                moveToNextBoundary()
            }
        }
        return this as T
    }

    fun moveRight(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            if (isLtr()) {
                // In LTR this takes the previous word offset on the line, in RTL the next one.
                moveLeftOnLine()
            } else {
                moveToNextOnLine()
            }
        }
        return this as T
    }

    fun moveToNextBoundary(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            // DONE means no boundary follows, so the selection stays where it is.
            findNextBoundary().takeIf { it != BreakIterator.DONE }?.run { setCollapsedSelection(this) }
        }
        return this as T
    }

    fun moveToLineStart(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            // Searches the text itself from the selection's larger end, without consulting the
            // layout.
            setCollapsedSelection(LineBoundaries.findLineStart(annotatedText.text, TextRange.max(selection)))
        }
        return this as T
    }

    fun moveToNextOnLine(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            layout?.apply {
                findNextOffsetOnLine(this, getTransformedOffset())?.also {
                    setCollapsedSelection(it)
                }
            }
        }
        return this as T
    }

    fun moveToPrevBoundary(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            findPrevBoundary().takeIf { it != BreakIterator.DONE }?.run { setCollapsedSelection(this) }
        }
        return this as T
    }

    fun moveToLineEnd(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            // Like moveToLineStart, but it searches from the selection end.
            setCollapsedSelection(LineBoundaries.findLineEnd(annotatedText.text, TextRange.end(selection)))
        }
        return this as T
    }

    fun moveLeftOnLine(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            layout?.apply {
                findPrevOffsetOnLine(this, getTransformedOffset())?.also {
                    setCollapsedSelection(it)
                }
            }
        }
        return this as T
    }

    fun moveWordLeft(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            // In LTR this steps one character forward, in RTL one character back.
            if (isLtr()) {
                moveToNextBoundary()
            } else {
                moveToPrevBoundary()
            }
        }
        return this as T
    }

    fun moveWordRight(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            if (isLtr()) {
                moveToNextOnLine()
            } else {
                moveLeftOnLine()
            }
        }
        return this as T
    }

    fun moveToEnd(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            setCollapsedSelection(annotatedText.text.length)
        }
        return this as T
    }

    fun moveToStart(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            setCollapsedSelection(0)
        }
        return this as T
    }

    fun moveUpLine(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            // Goes to the start of the current layout line; without a layout nothing changes.
            getLineStart()?.apply {
                setCollapsedSelection(this)
            }
        }
        return this as T
    }

    fun moveLeftOrLineStart(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            if (isLtr()) {
                // In LTR this lands on the layout line's end, in RTL on its start.
                moveToLineEndOfLine()
            } else {
                moveUpLine()
            }
        }
        return this as T
    }

    fun moveRightOrLineEnd(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            if (isLtr()) {
                // In LTR this lands on the layout line's start, in RTL on its end.
                moveUpLine()
            } else {
                moveToLineEndOfLine()
            }
        }
        return this as T
    }

    fun moveToLineEndOfLine(): T {
        horizontalAnchor.value = null
        if (annotatedText.text.isNotEmpty()) {
            getLineEnd()?.apply {
                setCollapsedSelection(this)
            }
        }
        return this as T
    }

    fun moveUpOnLine(): T {
        // Unlike moveUpLine, this keeps horizontalAnchor and moves one layout line up in that
        // column.
        if (annotatedText.text.isNotEmpty()) layout?.apply {
            setCollapsedSelection(findVerticalOffset(this, -1))
        }
        return this as T
    }

    fun setCollapsedSelection(offset: Int) {
        // Start and end both become offset, which makes an empty range.
        selection = LayoutUtils.packRange(offset, offset)
    }

    fun getTransformedOffset(): Int {
        // Maps the selection start through transformedToOriginal for use in layout queries.
        return offsetMapping.transformedToOriginal(TextRange.start(selection))
    }
}
